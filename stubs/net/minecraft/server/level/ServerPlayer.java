// Stand-in for Minecraft (see README).
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
	public ServerLevel respawnLevel;
	public Vec3 respawnPosition = Vec3.ZERO;

	// Respawns at its level's spawn, the origin, until set.
	public ServerPlayer(ServerLevel level) {
		super(level);
		respawnLevel = level;
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) level;
	}

	// There is no connection here to lose.
	public boolean hasDisconnected() {
		return false;
	}

	/**
	 * Ignores keepInventory and checks no bed or anchor, which the game does.
	 */
	public TeleportTransition findRespawnPositionAndUseSpawnBlock(boolean keepInventory, Consumer<Entity> postTransition) {
		return new TeleportTransition(respawnLevel, respawnPosition, postTransition);
	}

	public void teleport(TeleportTransition transition) {
		level().entities.remove(this);
		level = transition.newLevel();
		level().addFreshEntity(this);
		snapTo(transition.position());
		transition.postTransition().accept(this);
	}
}
