// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Map<String, Object> map = file.isFile() ? new Yaml().load(Files.readString(file.toPath())) : null;
			if (map != null)
				config.values.putAll(map);
		} catch (IOException e) {
			// Bukkit logs a read failure and returns an empty config; this stub throws.
			throw new UncheckedIOException(e);
		}
		return config;
	}

	@Override
	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>(values);
		if (copyDefaults)
			defaults.forEach(out::putIfAbsent);
		Files.writeString(file.toPath(), (header == null ? "" : "# " + header.replace("\n", "\n# ") + "\n\n") + new Yaml().dumpAsMap(out));
	}
}
