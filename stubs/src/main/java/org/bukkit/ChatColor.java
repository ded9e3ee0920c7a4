// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	GREEN, LIGHT_PURPLE, RED, YELLOW;

	public String toString() { return "\u00a7" + "adce".charAt(ordinal()); }

	public static String translateAlternateColorCodes(char alternate, String text) {
		// Unlike Bukkit, leaves the code letter's case as written instead of lowercasing it.
		return text.replaceAll(java.util.regex.Pattern.quote("" + alternate) + "(?=(?i)[0-9a-fk-or])", "\u00a7");
	}
}
