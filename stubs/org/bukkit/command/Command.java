// Stand-in for Bukkit's API.
package org.bukkit.command;

/**
 * Bukkit's Command is an abstract class, not an interface.
 */
public interface Command {

	String getName();
}
