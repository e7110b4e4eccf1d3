/*
 * Plugin entry point that wires the listener, configuration and command together when the server
 * enables it.
 */
package org.zalbevex.cm;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;
import org.zalbevex.cm.commands.CustomMessageCmd;
import org.zalbevex.cm.config.Config;
import org.zalbevex.cm.events.EventsManager;

public class Main extends JavaPlugin {

	public static Main instance = null;

	public static String prefix = "§e> §3CustomizeMessage: §a";

	@Override
	public void onEnable() {
		// Must come first: EventsManager.register and Config.init both read this static field.
		Main.instance = this;

		new EventsManager().register();
		if (!getDataFolder().exists())
			getDataFolder().mkdir();
		
		Config.init();
		getCommand("customizemessage").setExecutor(new CustomMessageCmd());

	}

	@Override
	public void onDisable() {

	}

	public File getDataFile() {
		return getFile();
	}

}
