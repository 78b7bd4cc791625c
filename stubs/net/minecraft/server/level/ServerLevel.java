// Stand-in for Minecraft (see README).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	public final List<Entity> entities = new ArrayList<>();
	// The particles and sounds sent, each with its place.
	public final List<String> sent = new ArrayList<>();

	public ServerLevel(MinecraftServer server) {
		this.server = server;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public void addFreshEntity(Entity entity) {
		entities.add(entity);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		return entities.stream().filter(type::isInstance).map(type::cast).filter(entity -> box.intersects(entity.getBoundingBox()) && filter.test(entity)).toList();
	}

	public void sendParticles(ParticleTypes type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		send(count + " " + type.name().toLowerCase(), x, y, z);
	}

	public void playSound(Entity except, double x, double y, double z, SoundEvents sound, SoundSource source, float volume, float pitch) {
		send(sound.name().toLowerCase(), x, y, z);
	}

	/**
	 * Only records a line in sent, where the game sends packets to nearby players.
	 */
	private void send(String what, double x, double y, double z) {
		sent.add(String.format("%s at %.1f %.1f %.1f", what, x, y, z));
	}
}
