/*
 * Keeps its own YAML view of the data folder's config.yml and caches the three message templates
 * in public static fields that the listener reads. init loads the file, fills in missing default
 * messages with a header and saves them back, then reloads.
 */
package org.zalbevex.cm.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.zalbevex.cm.Main;
import org.zalbevex.cm.utils.Log;

public class Config {

	private static FileConfiguration config = null;
	private static File configFile = null;
	
	/**
	 * Templates with & color codes and a %player% placeholder; null until init runs.
	 */
	public static String JOIN, QUIT, DEATH;
	public static String NO_PERMS = "You don't have permission for this command.";
	
	// Loads the file, writes missing defaults back to it, then loads it again.
	public static void init() {		
		reload();
		load();
		reload();
	}
	private static void load() {
		
		
		config.addDefault("JoinMessage", "&7&l<&a&l+&7&l> &e&l%player%");
		config.addDefault("QuitMessage", "&7&l<&c&l-&7&l> &e&l%player%");
		config.addDefault("DeathMessage", "&7&l<&4&lD&7&l> &e&l%player%");
		
		getConfig().options().header("Use %player% to specify the player in the message.");
		getConfig().options().copyDefaults(true);
		save();
		
		JOIN = config.getString("JoinMessage");
		QUIT = config.getString("QuitMessage");
		DEATH = config.getString("DeathMessage");
	}
	
	public static void reload() {
		// The file path is resolved once, on first use, from the plugin's data folder.
		if(configFile == null)
			configFile = new File(Main.instance.getDataFolder(), "config.yml");
		
		config = YamlConfiguration.loadConfiguration(configFile);
	}
	
	public static FileConfiguration getConfig() {
		if(config == null)
			reload();
		
		return config;
	}
	public static void save() {
		if(config == null || configFile == null) 
			return;
		
		try {
			config.save(configFile);
		}	catch (IOException e) {
			Log.severe("Could not save config.yml to " + configFile.getAbsolutePath());
			e.printStackTrace();
		}
	}

    /**
     * Replaces every & with §, the section sign Minecraft reads as a color code; null becomes an
     * empty string.
     */
    public static String colorize(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("&", "§");
    }
}
