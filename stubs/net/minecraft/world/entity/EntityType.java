// Stand-in for Minecraft (see README).
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Function<Level, T> factory) {
	/**
	 * Reason ignored; the game's create may return null.
	 */
	public T create(Level level, EntitySpawnReason reason) {
		return factory.apply(level);
	}
}
