/*
 * Listener that swaps the server's join, quit and death broadcast texts for the cached templates,
 * putting each player's display name in place of %player% before colorizing.
 */
package org.zalbevex.cm.events;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.zalbevex.cm.Main;
import org.zalbevex.cm.config.Config;

public class EventsManager implements Listener {

	public void register() {
		Bukkit.getPluginManager().registerEvents(this, Main.instance);
	}
	
	/**
	 * HIGHEST priority runs after lower-priority listeners, so this text replaces any they set,
	 * while MONITOR listeners still see it.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void MessageDeathPlayer(PlayerDeathEvent e) {		
		e.setDeathMessage(Config.colorize(Config.DEATH.replace("%player%", e.getEntity().getDisplayName())));
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void MessageExitPlayer(PlayerQuitEvent e) {
		e.setQuitMessage(Config.colorize(Config.QUIT.replace("%player%", e.getPlayer().getDisplayName())));
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void MessageJoinPlayer(PlayerJoinEvent e) {
		e.setJoinMessage(Config.colorize(Config.JOIN.replace("%player%", e.getPlayer().getDisplayName())));
	}
	
}
