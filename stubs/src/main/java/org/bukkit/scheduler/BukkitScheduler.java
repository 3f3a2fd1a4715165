package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler: repeating tasks run on the server's ticks, never inside the
 * call that schedules them.
 */
public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<>();
	private final List<long[]> dueAndPeriod = new ArrayList<>();
	private long tick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		dueAndPeriod.add(new long[] { tick + delay, period });
		return tasks.size();
	}

	/** One server tick: each task that is due runs, and is due again after its period. */
	public void tick() {
		for (int i = 0; i < tasks.size(); i++) {
			long[] due = dueAndPeriod.get(i);
			if (due[0] <= tick) {
				due[0] += due[1];
				tasks.get(i).run();
			}
		}
		tick++;
	}
}
