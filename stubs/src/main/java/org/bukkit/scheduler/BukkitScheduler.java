// Stand-in for the Bukkit API's BukkitScheduler: tasks run on the thread that advances the server's clock.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long now;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, now + delay);
	}

	public void advance(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
				if (tasks.get(task) <= now) {
					tasks.remove(task);
					task.run();
				}
			}
		}
	}
}
