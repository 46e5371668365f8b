// Stand-in for the Bukkit API (no registry here serves it): tasks that run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Runs the task once, delay ticks from now.
     */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 1), -1));
        return tasks.size();
    }

    /**
     * Runs the task delay ticks from now, then every period ticks.
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 1), Math.max(period, 1)));
        return tasks.size();
    }

    /**
     * One tick: the tasks due run; a task's exception is logged.
     */
    public void tick(Logger logger) {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);
            if (task.nextRun == currentTick) {
                task.nextRun = task.period > 0 ? currentTick + task.period : -1;
                try {
                    task.runnable.run();
                } catch (Throwable t) {
                    logger.log(Level.WARNING, "Task of " + task.owner.getName() + " threw an exception", t);
                }
            }
        }
    }

    private static class Task {

        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        Task(Plugin owner, Runnable runnable, long nextRun, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
