// Stands in for a Minecraft server: loads one plug-in, then fires player events and runs commands typed on the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private static final Map<String, Command> commands = new HashMap<>();
	private static final Map<String, Player> players = new HashMap<>();

	public static final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[to console] " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		File jar = new File(args[0]);
		load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()), jar, new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" ", 2);
			if (words[0].startsWith("/"))
				dispatch(console, line.trim().substring(1));
			else if (words.length < 2)
				System.out.println("Unknown line: " + line);
			else if (words[1].startsWith("/"))
				dispatch(player(words[0]), words[1].substring(1));
			else switch (words[0]) {
			case "op" -> player(words[1]).setOp(true);
			case "join", "quit", "death" -> broadcast(fire(words[0], player(words[1])));
			default -> System.out.println("Unknown line: " + line);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static JavaPlugin load(ClassLoader loader, File file, File pluginsFolder) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, declared) -> {
			Command command = new Command(name, (String) declared.get("usage"));
			// Bukkit also registers each command under a plugin-name prefix; only bare names and
			// aliases are mapped here.
			commands.put(name, command);
			for (String alias : (List<String>) declared.getOrDefault("aliases", List.of()))
				commands.put(alias, command);
		});
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		pluginsFolder.mkdirs();
		String name = (String) yml.get("name");
		plugin.init(new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(pluginsFolder, name), file, commands);
		plugin.onEnable();
		return plugin;
	}

	public static void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		// Only the lookup is lowercased and the label passed on keeps the typed case, while Bukkit
		// passes the lowercased label.
		Command command = commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static String fire(String event, Player player) {
		String name = player.getDisplayName();
		return switch (event) {
		case "join" -> call(new PlayerJoinEvent(player, "§e" + name + " joined the game")).getJoinMessage();
		case "quit" -> call(new PlayerQuitEvent(player, "§e" + name + " left the game")).getQuitMessage();
		default -> call(new PlayerDeathEvent(player, name + " died")).getDeathMessage();
		};
	}

	private static <E> E call(E event) {
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	private static Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	private static void broadcast(String message) {
		if (message != null)
			System.out.println("[broadcast] " + message);
	}
}
