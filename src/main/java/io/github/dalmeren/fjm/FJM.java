/*
 * Loads color-translated welcome lines, a server name, two permission names and a color flag from
 * the config when the plugin is enabled. The join handler and the command handler then read these
 * fields. On a player's first join, the other online players get a welcome notice, and the new
 * player is made to run /new, which sends the configured welcome lines. The fields are set only in
 * onEnable, so config edits take effect only after the plugin is enabled again.
 */
package io.github.dalmeren.fjm;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class FJM extends JavaPlugin implements Listener {

	public String servername;
	public String joinmsg0;
	public String joinmsg1;
	public String joinmsg2;
	public String joinmsg3;
	public String joinmsg4;
	public String joinmsg5;
	public String fakejoin;
	public String fakequit;
	public String yellow;
	
	public void onEnable() {
		saveDefaultConfig();
		joinmsg0 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("joinmsg0"));
		joinmsg1 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("joinmsg1"));
		joinmsg2 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("joinmsg2"));
		joinmsg3 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("joinmsg3"));
		joinmsg4 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("joinmsg4"));
		joinmsg5 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("joinmsg5"));
		servername = ChatColor.translateAlternateColorCodes('&', getConfig().getString("servername"));
		// These three values are not color-translated: fakejoin and fakequit are used as
		// permission nodes, and yellow is compared against "true".
		fakejoin = getConfig().getString("fakejoin");
		fakequit = getConfig().getString("fakequit");
		yellow = getConfig().getString("yellow");
		// Listeners are registered only after every field is filled, so the join handler never
		// reads an unset message.
		getServer().getPluginManager().registerEvents(this, this);
	}
	public void onDisable() {
	}
	
	/**
	 * HIGHEST runs after lower-priority listeners, so the join message rebroadcast below already
	 * carries their changes.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onPlayerJoinEvent(final PlayerJoinEvent event) {
		if (event.getJoinMessage() != null) getServer().broadcastMessage(event.getJoinMessage());
		// Clearing the message stops the server from sending it a second time after the broadcast
		// above.
		event.setJoinMessage(null);
		if (!event.getPlayer().hasPlayedBefore())
        {
			for (Player p : Bukkit.getServer().getOnlinePlayers())
	        {
	            // Skips the joining player, so only the others receive the welcome notice.
	            if (p == event.getPlayer()) continue;
	            p.sendMessage(ChatColor.GREEN + "[FirstJoinMessages] " + ChatColor.LIGHT_PURPLE + "Please welcome " + event.getPlayer().getDisplayName() + " to the server.");
	        }
            // Goes through onCommand's "new" branch with this player as the sender.
            event.getPlayer().performCommand("new");
        } 
		else { event.getPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "Welcome back, " + event.getPlayer().getDisplayName() + "!"); }
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{	
		// Without the permission, this block is skipped and the method falls through to return
		// false.
		if (cmd.getName().equalsIgnoreCase("fakejoin") && sender.hasPermission(fakejoin)) {
			// A console sender with no arguments matches no branch and reaches return false.
			if (sender instanceof Player && args.length == 0) {
				getServer().broadcastMessage(ChatColor.YELLOW + sender.getName() + " joined the game.");
				return true;
			}
			else if (args.length == 1) {
				getServer().broadcastMessage(ChatColor.YELLOW + args[0] + " joined the game.");
				return true;
			}
			else if (args.length > 1) {
				sender.sendMessage(ChatColor.GREEN + "[FakeJoin] " + ChatColor.RED + "Usage: /fakejoin (Player)");
				return true;
			}
		}
		
		if (cmd.getName().equalsIgnoreCase("fakequit") && sender.hasPermission(fakequit)) {
			if (sender instanceof Player && args.length == 0) {
				getServer().broadcastMessage(ChatColor.YELLOW + sender.getName() + " left the game.");
				return true;
			}
			else if (args.length == 1) {
				getServer().broadcastMessage(ChatColor.YELLOW + args[0] + " left the game.");
				return true;
			}
			else if (args.length > 1) {
				sender.sendMessage(ChatColor.GREEN + "[FakeJoin] " + ChatColor.RED + "Usage: /fakequit (Player)");
				return true;
			}
		}

		// This branch has no permission check.
		if (cmd.getName().equalsIgnoreCase("new")) {
			// %player% is filled before %servername%; for example, "Hi %player%, welcome to
			// %servername%" sent to Steve becomes "Hi Steve, welcome to" plus the server name.
			String jm = joinmsg0.replace("%player%", sender.getName());
			if (sender instanceof Player) {
				if (args.length != 0) { sender.sendMessage(ChatColor.RED + "Usage: /new"); return true; }
				
				else if ("true".equals(yellow)) {
					sender.sendMessage(ChatColor.YELLOW + jm.replace("%servername%", servername));
					// A line whose text equals DISABLE in any letter case is left out. The check
					// runs on the already color-translated text.
					if (!joinmsg1.equalsIgnoreCase("DISABLE")) { sender.sendMessage(ChatColor.YELLOW + joinmsg1); } 
					if (!joinmsg2.equalsIgnoreCase("DISABLE")) { sender.sendMessage(ChatColor.YELLOW + joinmsg2); }
					if (!joinmsg3.equalsIgnoreCase("DISABLE")) { sender.sendMessage(ChatColor.YELLOW + joinmsg3); }
					if (!joinmsg4.equalsIgnoreCase("DISABLE")) { sender.sendMessage(ChatColor.YELLOW + joinmsg4); }
					if (!joinmsg5.equalsIgnoreCase("DISABLE")) { sender.sendMessage(ChatColor.YELLOW + joinmsg5); }
				} else {
					sender.sendMessage(jm.replace("%servername%", servername));
					if (!joinmsg1.equalsIgnoreCase("DISABLE")) { sender.sendMessage(joinmsg1); }
					if (!joinmsg2.equalsIgnoreCase("DISABLE")) { sender.sendMessage(joinmsg2); }
					if (!joinmsg3.equalsIgnoreCase("DISABLE")) { sender.sendMessage(joinmsg3); }
					if (!joinmsg4.equalsIgnoreCase("DISABLE")) { sender.sendMessage(joinmsg4); }
					if (!joinmsg5.equalsIgnoreCase("DISABLE")) { sender.sendMessage(joinmsg5); }
				} return true; }
			else {
				sender.sendMessage("[FirstJoinMessages] You must be a player to use this command.");
				return true; }
		} return false;
	}
}
