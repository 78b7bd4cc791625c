// Stand-in for Minecraft (see README).
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

public class MinecraftServer {
	private final Queue<TickTask> tasks = new ArrayDeque<>();
	private int tickCount;

	public int getTickCount() {
		return tickCount;
	}

	public void schedule(TickTask task) {
		tasks.add(task);
	}

	// The host's next tick: every queued task runs.
	public void runAllTasks() {
		tickCount++;
		while (!tasks.isEmpty()) {
			tasks.poll().run();
		}
	}
}
