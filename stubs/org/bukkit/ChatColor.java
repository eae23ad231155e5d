// Stand-in for Bukkit's API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only three of Bukkit's colours are defined.
	 */
	BLACK('0'), RED('c'), AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
