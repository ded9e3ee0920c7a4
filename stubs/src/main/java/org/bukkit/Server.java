// Stand-in for a Minecraft server, its plugin manager and console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	File plugins;
	PrintStream out;
	Map<String, Player> players = new HashMap<>();
	Set<Player> online = new LinkedHashSet<>();
	List<Listener> listeners = new ArrayList<>();
	Map<String, Command> commands = new HashMap<>();

	public Server(File plugins, PrintStream out) {
		this.plugins = plugins;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		for (File jar : server.plugins.listFiles((dir, name) -> name.endsWith(".jar")))
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, entry) -> commands.put(name.toLowerCase(), new Command(name, entry.get("usage"), plugin)));
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" ", 2);
			if (words.length < 2) dispatchCommand(this, line);
			else if (words[0].equals("op")) player(words[1]).op = true;
			else if (words[1].startsWith("/")) dispatchCommand(player(words[0]), words[1].substring(1));
			else if (!words[0].equals("join")) dispatchCommand(this, line);
			else {
				Player player = player(words[1]);
				online.add(player);
				PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + words[1] + " joined the game.");
				// Unlike Bukkit, which calls only handlers whose parameter type fits the event, in
				// priority order, this invokes every @EventHandler method of each listener with
				// the join event.
				for (Listener listener : listeners) for (Method method : listener.getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
				if (event.getJoinMessage() != null) broadcastMessage(event.getJoinMessage());
				player.playedBefore = true;
			}
		}
	}

	Player player(String name) { return players.computeIfAbsent(name, Player::new); }
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) sender.sendMessage("Unknown command.");
		else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
	/**
	 * Bukkit returns a separate PluginManager; here the server is its own, and registerEvents
	 * ignores the plugin.
	 */
	public Server getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public Collection<Player> getOnlinePlayers() { return online; }
	public void broadcastMessage(String message) {
		sendMessage(message);
		for (Player player : online) player.sendMessage(message);
	}
	public String getName() { return "CONSOLE"; }
	public boolean hasPermission(String node) { return true; }
	public void sendMessage(String message) { out.println(message); }
}
