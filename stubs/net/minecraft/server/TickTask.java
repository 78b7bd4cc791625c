// Stand-in for Minecraft (see README).
package net.minecraft.server;

public record TickTask(int tick, Runnable runnable) implements Runnable {
	@Override
	public void run() {
		runnable.run();
	}
}
