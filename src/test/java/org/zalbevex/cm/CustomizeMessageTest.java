/*
 * Loads the plug-in once into the test server, then drives it with typed commands and fired player
 * events, checking what senders are told, the config.yml text and the final event messages. All
 * tests share static state: the plug-in's Config fields, the config file and the output buffer.
 * The class also sets every event message to "lower" at NORMAL priority, so the message checks
 * hold only if the plug-in's handlers run after it.
 */
package org.zalbevex.cm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zalbevex.cm.config.Config;

import standin.Server;

public class CustomizeMessageTest implements Listener {

	private static final File configFile = new File("target/plugins/CustomizeMessage/config.yml");
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static final Player op = new Player("Steve"), guest = new Player("Alex");
	/**
	 * Config file text captured right after loading, because later tests rewrite the file.
	 */
	private static String enabled;

	@BeforeClass
	public static void enable() throws Exception {
		// Deleting first makes the load write its defaults afresh, which enablingWritesDefaults
		// checks.
		configFile.delete();
		Server.load(CustomizeMessageTest.class.getClassLoader(), null, new File("target/plugins"));
		enabled = read();
		Bukkit.getPluginManager().registerEvents(new CustomizeMessageTest(), null);
		op.setOp(true);
		// Autoflushing UTF-8 stream, so each println of a sender stub, § codes included, reaches
		// out at once.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@EventHandler
	public void lower(PlayerJoinEvent e) {
		e.setJoinMessage("lower");
	}

	@EventHandler
	public void lower(PlayerQuitEvent e) {
		e.setQuitMessage("lower");
	}

	@EventHandler
	public void lower(PlayerDeathEvent e) {
		e.setDeathMessage("lower");
	}

	private static String said(CommandSender sender, String... lines) {
		for (String line : lines)
			Server.dispatch(sender, line);
		String said = out.toString(StandardCharsets.UTF_8);
		// Reset so the next call returns only its own output.
		out.reset();
		return said;
	}

	private static String read() throws IOException {
		return Files.readString(configFile.toPath());
	}

	private static String[] fire() {
		return new String[] { Server.fire("join", guest), Server.fire("quit", guest), Server.fire("death", guest) };
	}

	@Test
	public void enablingWritesDefaults() {
		assertEquals("# Use %player% to specify the player in the message.\n\nJoinMessage: '&7&l<&a&l+&7&l> &e&l%player%'\n"
				+ "QuitMessage: '&7&l<&c&l-&7&l> &e&l%player%'\nDeathMessage: '&7&l<&4&lD&7&l> &e&l%player%'\n", enabled);
	}

	@Test
	public void eventsBroadcastConfiguredMessages() {
		// Set directly, without commands; & codes become § and %player% the display name, so "&aHi
		// %player%" fires as "§aHi Alex".
		Config.JOIN = "&aHi %player%";
		Config.QUIT = "&cBye %player%";
		Config.DEATH = "%player% &4died";
		assertArrayEquals(new String[] { "§aHi Alex", "§cBye Alex", "Alex §4died" }, fire());
	}

	@Test
	public void helpListForOperator() {
		String[] help = said(op, "cm").split("\n");
		assertEquals("[to Steve] §e----------------- §3CustomizeMessage v1.0 §e----------------", help[0]);
		// split drops the trailing newline, so 10 means exactly ten printed lines.
		assertEquals(10, help.length);
	}

	@Test
	public void reloadReadsEditedFile() throws IOException {
		said(op, "cm setQuit");
		Files.writeString(configFile.toPath(), "JoinMessage: edited %player%\n");
		assertEquals("[to Steve] §e> §3CustomizeMessage: §a§aConfiguration file has been reloaded!\n", said(op, "cm reload"));
		assertEquals("edited Alex", fire()[0]);
		// Saving after the reload must keep the edited join text.
		said(op, "cm setQuit");
		assertEquals("edited Alex", fire()[0]);
	}

	@Test
	public void setStoresWordsAndUsesThem() throws IOException {
		String prefix = "[to Steve] §e> §3CustomizeMessage: §a";
		// Each word after the subcommand is stored followed by a space, so "&aHi %player%" becomes
		// "&aHi %player% "; setdeath with no words stores an empty message, and subcommand case is
		// ignored.
		assertEquals(prefix + "Join Message Set: §aHi %player% \n" + prefix + "Quit Message Set: §cBye \n" + prefix + "Death Message Set: \n",
				said(op, "cm setJoin &aHi %player%", "cm SETQUIT &cBye", "cm setdeath"));
		// Index 1 skips the header comment block before the first blank line.
		assertEquals("JoinMessage: '&aHi %player% '\nQuitMessage: '&cBye '\nDeathMessage: ''\n", read().split("\n\n")[1]);
		assertArrayEquals(new String[] { "§aHi Alex ", "§cBye ", "" }, fire());
	}

	@Test
	public void withoutPermissionNothingChanges() throws IOException {
		String before = read();
		// Alex is not op, so his Player denies every node and each of the five commands gets one
		// denial line.
		assertEquals("[to Alex] §7> §cYou don't have permission for this command.\n".repeat(5),
				said(guest, "cm", "cm reload", "cm setJoin x", "cm setQuit x", "cm setDeath x"));
		assertEquals(before, read());
	}

	@Test
	public void consoleAndUnknownSubcommandGetUsage() {
		String usage = "/cm [reload | setJoin <message> | setQuit <message> | setDeath <message>]\n";
		// The usage text comes from Command.execute when the executor returns false, with
		// <command> replaced by the label cm.
		assertEquals("[to console] " + usage + "[to Steve] " + usage, said(Server.console, "cm reload") + said(op, "cm bogus"));
	}
}
