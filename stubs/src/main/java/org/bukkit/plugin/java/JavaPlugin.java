// Stand-in for Bukkit's JavaPlugin, which also plays its configuration.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public File dataFolder;
	Map<String, Object> config;

	public Server getServer() { return Bukkit.getServer(); }
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	/**
	 * Returns the plugin itself, not a FileConfiguration; getString reads the map
	 * saveDefaultConfig loads.
	 */
	public JavaPlugin getConfig() { return this; }
	public String getString(String key) { return Objects.toString(config.get(key), null); }
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			if (!file.exists()) Files.copy(in, file.toPath());
			config = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
