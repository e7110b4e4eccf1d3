/*
 * Handles the customizemessage command for players only: with no arguments it prints a help list,
 * and the reload, setjoin, setquit and setdeath subcommands each check their own permission. The
 * set subcommands write the joined text into the plugin's config, save and reload it, then call
 * Config.init so the cached strings that EventsManager reads pick up the change.
 */
package org.zalbevex.cm.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zalbevex.cm.Main;
import org.zalbevex.cm.config.Config;

public class CustomMessageCmd implements CommandExecutor {

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label,
			final String[] args) {

		// Non-player senders, unknown subcommands and other command names fall through to return
		// false, which lets Bukkit show the usage text.
		if (command.getName().equalsIgnoreCase("customizemessage")) {
			if (sender instanceof Player) {
				if (args.length == 0) {
					if (sender.hasPermission("customizemessage.command.list")) {
						String fullName = Main.instance.getDescription().getFullName();
						if (fullName.split("\\.").length > 2) {
							sender.sendMessage("§e----------------- §3" + fullName + " §e----------------");
						} else {
							sender.sendMessage("§e----------------- §3" + fullName + " §e----------------");
						}
						sender.sendMessage("§a> §6/cm reload");
						sender.sendMessage("§a> §6Reload Configuration File");
						sender.sendMessage("§a> §6/cm setJoin");
						sender.sendMessage("§a> §6Set Join Message");
						sender.sendMessage("§a> §6/cm setQuit");
						sender.sendMessage("§a> §6Set Quit Message");
						sender.sendMessage("§a> §6/cm setDeath");
						sender.sendMessage("§a> §6Set Death Message");
						sender.sendMessage("§e-----------------------------------------------------");
					} else {
						sender.sendMessage("§7> §c" + Config.NO_PERMS);
					}
					return true;
				}
				// Subcommand names match case-insensitively, so /cm setJoin and /cm setjoin reach
				// the same branch.
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("customizemessage.command.reload")) {
						reload(sender);
					} else {
						sender.sendMessage("§7> §c" + Config.NO_PERMS);
					}
					return true;
				}
				if (args[0].equalsIgnoreCase("setjoin")) {
					if (sender.hasPermission("customizemessage.command.setjoin")) {
						// Joins every argument after the subcommand, each followed by a space; for
						// /cm setjoin &aHi %player% the stored value is "&aHi %player% " with a
						// trailing space, and with no further arguments it is the empty string.
						StringBuilder message = new StringBuilder();
						for (int i = 1; i < args.length; i++) {
							message.append(args[i] + " ");
						}
						// Written through the plugin's own FileConfiguration, which saveConfig
						// writes to the data folder's config.yml, the same file Config reads.
						Main.instance.getConfig().set("JoinMessage", message.toString());
						Main.instance.saveConfig();
						// Keeps the plugin's in-memory config in step with the file that
						// Config.init is about to reread.
						Main.instance.reloadConfig();
						messageSet();
						// The echo colorizes the & codes so the sender sees the colors players
						// will see, but %player% is left unreplaced.
						sender.sendMessage(Main.prefix + "Join Message Set: " + Config.colorize(message.toString()));
					} else {
						sender.sendMessage("§7> §c" + Config.NO_PERMS);
					}
					return true;
				}
				if (args[0].equalsIgnoreCase("setquit")) {
					if (sender.hasPermission("customizemessage.command.setquit")) {
						StringBuilder message = new StringBuilder();
						for (int i = 1; i < args.length; i++) {
							message.append(args[i] + " ");
						}
						Main.instance.getConfig().set("QuitMessage", message.toString());
						Main.instance.saveConfig();
						Main.instance.reloadConfig();
						messageSet();
						sender.sendMessage(Main.prefix + "Quit Message Set: " + Config.colorize(message.toString()));
					} else {
						sender.sendMessage("§7> §c" + Config.NO_PERMS);
					}
					return true;
				}
				if (args[0].equalsIgnoreCase("setdeath")) {
					if (sender.hasPermission("customizemessage.command.setdeath")) {
						StringBuilder message = new StringBuilder();
						for (int i = 1; i < args.length; i++) {
							message.append(args[i] + " ");
						}
						Main.instance.getConfig().set("DeathMessage", message.toString());
						Main.instance.saveConfig();
						Main.instance.reloadConfig();
						messageSet();
						sender.sendMessage(Main.prefix + "Death Message Set: " + Config.colorize(message.toString()));
					} else {
						sender.sendMessage("§7> §c" + Config.NO_PERMS);
					}
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * Recreates a missing data folder, then refreshes both the plugin's config and Config's cached
	 * messages.
	 */
	private void reload(CommandSender s) {
		if (!Main.instance.getDataFolder().exists())
			Main.instance.getDataFolder().mkdir();
		
		Main.instance.reloadConfig();
		Config.init();
		s.sendMessage(Main.prefix + "§aConfiguration file has been reloaded!");
	}

	/**
	 * Does the same as reload for Config, without the chat notice, and re-creates the data folder if it was
	 * deleted.
	 */
	private void messageSet() {
		if (!Main.instance.getDataFolder().exists())
			Main.instance.getDataFolder().mkdir();
		
		Config.init();
	}
}
