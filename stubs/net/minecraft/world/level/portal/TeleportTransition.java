// Stand-in for Minecraft (see README).
package net.minecraft.world.level.portal;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Consumer<Entity> postTransition) {
	public static final Consumer<Entity> DO_NOTHING = entity -> {
	};
}
