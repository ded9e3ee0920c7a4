// Stand-in for Bukkit's Command.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	String name, usage;
	JavaPlugin plugin;

	public Command(String name, String usage, JavaPlugin plugin) {
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}
	public String getName() { return name; }
	public void execute(CommandSender sender, String label, String[] args) {
		// No permission check before onCommand, unlike Bukkit's PluginCommand.
		if (!plugin.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
	}
}
