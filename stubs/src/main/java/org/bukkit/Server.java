// Stand-in for a Bukkit server: it loads the plug-in on the class path from its plugin.yml,
// hands player commands to it and drives its scheduler from the lines of its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Player join(String name) {
		if (getPlayer(name) == null) {
			players.put(name.toLowerCase(), new Player(this, name));
		}
		return getPlayer(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> command : declared.entrySet()) {
			commands.put(command.getKey(), new Command(command.getKey(), command.getValue().get("usage")));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this);
		plugin.onLoad();
		plugin.onEnable();
		return plugin;
	}

	// The player that a console line names: after op or health, or the one who types a command.
	private static String named(String[] words) {
		if (words.length > 1 && (words[0].equals("op") || words[0].equals("health"))) {
			return words[1];
		}
		return words.length > 1 && words[1].startsWith("/") ? words[0] : null;
	}

	// One console line: "op NAME", "NAME /command ARGS", "health NAME HP" or "tick N".
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		String name = named(words);
		if (words[0].equals("tick")) {
			scheduler.advance(Long.parseLong(words[1]));
		} else if (name == null) {
			System.out.println("Unknown console line: " + line);
		} else if (words[0].equals("op")) {
			join(name).setOp(true);
		} else if (words[0].equals("health")) {
			join(name).setHealth(Double.parseDouble(words[2]));
		} else {
			Player player = join(name);
			Command command = commands.get(words[1].substring(1).toLowerCase());
			if (command == null) {
				player.sendMessage("Unknown command");
			} else if (!plugin.onCommand(player, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length))) {
				player.sendMessage(command.getUsage());
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		List<String> lines = new ArrayList<String>();
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			lines.add(line);
		}
		// Every player that the input names, as a typer or after op or health, is online from the start.
		for (String line : lines) {
			String name = named(line.trim().split("\\s+"));
			if (name != null) {
				server.join(name);
			}
		}
		for (String line : lines) {
			try {
				server.console(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.plugin.onDisable();
	}
}
