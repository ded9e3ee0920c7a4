// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	String name;
	public boolean op, playedBefore;

	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public boolean hasPlayedBefore() { return playedBefore; }
	public boolean hasPermission(String node) { return op; }
	/**
	 * Unlike Bukkit, prints on the server console, prefixed "name> ".
	 */
	public void sendMessage(String message) { Bukkit.getServer().sendMessage(name + "> " + message); }
	public void performCommand(String line) { Bukkit.getServer().dispatchCommand(this, line); }
}
