/*
 * Runs a repeating world save: each run announces the save, issues save-all as the console, then
 * announces that it finished. A task is scheduled on enable, with its scheduler id kept in tid and
 * running set as a 0/1 flag. /startsave schedules a new task only while running is 0, and
 * /disablesave cancels the task under tid and clears the flag.
 */
package me.brabevel.bas;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main plugin;
	/**
	 * Scheduler id of the current autosave task; disablesave cancels by this id, so it must be
	 * overwritten whenever a task is scheduled.
	 */
	public static int tid = 0;
	/**
	 * Set to 1 while a task is scheduled and 0 after cancelling; it stops startsave from adding a
	 * second, parallel task.
	 */
	public static int running = 0;
	/**
	 * Seconds between saves; the scheduler counts ticks at 20 per second, so 120 becomes 2400
	 * ticks.
	 */
	public static int interval = 120;

	// Fired when plugin is disabled
	@Override
	public void onDisable() {

	}

	// Fired when plugin is first enabled
	@Override
	public void onEnable() {
		// The initial delay is 0, so the first save runs right after enable.
		tid = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.RED + "BasicAutoSave" + ChatColor.BLACK
						+ "]" + ChatColor.AQUA + " Starting save, it may be laggy for a few seconds.");
				// Dispatched from the console sender, so the save does not depend on the
				// permissions of whoever started autosaving.
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "save-all");
				Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.RED + "BasicAutoSave" + ChatColor.BLACK
						+ "]" + ChatColor.AQUA + " Finished autosave.");
			}

		}, 0L, interval * 20);
		running = 1;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (cmd.getName().equalsIgnoreCase("startsave")) {
			if (args.length == 0) {
				if (sender.hasPermission("bas.save")) {
					if (running == 1) {
						sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.RED + "BasicAutoSave" + ChatColor.BLACK
								+ "]" + ChatColor.RED + " Autosaves already running!");
						return true;
					} else {
						sender.sendMessage(
								ChatColor.BLACK + "[" + ChatColor.RED + "BasicAutoSave" + ChatColor.BLACK + "]"
										+ ChatColor.AQUA + " Started autosave");
						tid = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

							@Override
							public void run() {
								Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.RED + "BasicAutoSave"
										+ ChatColor.BLACK + "]" + ChatColor.AQUA
										+ " Starting save, it may be laggy for a few seconds.");
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "save-all");
								Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.RED + "BasicAutoSave"
										+ ChatColor.BLACK + "]" + ChatColor.AQUA + " Finished autosave.");
							}

						}, 0L, interval * 20);
						running = 1;
						return true;
					}
				} else {
					sender.sendMessage(ChatColor.RED + "You dont have permission to use this command.");
					return false;
				}
			}
		}
		if (cmd.getName().equalsIgnoreCase("disablesave")) {
			if (args.length == 0) {
				if (sender.hasPermission("bas.disable")) {
					if (running == 1) {
						// Only the task under the last stored id is cancelled.
						Bukkit.getServer().getScheduler().cancelTask(tid);
						sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.RED + "BasicAutoSave" + ChatColor.BLACK
								+ "]" + ChatColor.AQUA + " Stopped autosave");
						running = 0;
						return true;
					} else {
						sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.RED + "BasicAutoSave" + ChatColor.BLACK
								+ "]" + ChatColor.RED + " Autosaves already stopped");
						return true;
					}

				} else {
					sender.sendMessage(ChatColor.RED + "You dont have permission to use this command.");
					return false;
				}

			}
		}
		// Also reached when arguments are given, so Bukkit shows the command's usage text.
		return false;
	}
}
