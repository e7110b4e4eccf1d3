// Stand-in for the Bukkit API.
package org.bukkit.plugin;

public record PluginDescriptionFile(String name, String version) {

	public String getFullName() {
		return name + " v" + version;
	}
}
