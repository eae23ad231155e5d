// Stand-in for Bukkit's API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.bukkit.plugin.java.JavaPlugin;

// A tick is 50 ms; a task id is its place in the list, from 1.
public class BukkitScheduler extends ScheduledThreadPoolExecutor {

	final List<Future<?>> tasks = new ArrayList<>();

	public BukkitScheduler() {
		super(1);
		setRemoveOnCancelPolicy(true);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Unlike Bukkit's main thread, sync tasks here run on the pool thread.
		tasks.add(scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS));
		return tasks.size();
	}

	public void cancelTask(int id) {
		tasks.get(id - 1).cancel(false);
	}
}
