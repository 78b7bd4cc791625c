// Stand-in for Minecraft (see README).
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
	protected Level level;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private int remainingFireTicks;
	public double fallDistance;
	public String team;
	// Set when the motion must be sent to the entity's client.
	public boolean hurtMarked;

	public Entity(Level level) {
		this.level = level;
	}

	public Level level() {
		return level;
	}

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	/**
	 * Uses a fixed 1.8 height for every entity, where the game uses each type's own height.
	 */
	public double getY(double scale) {
		return position.y + 1.8 * scale;
	}

	public double getZ() {
		return position.z;
	}

	public void snapTo(Vec3 position) {
		this.position = position;
	}

	/**
	 * A fixed 0.6 by 1.8 box for every type, unlike the game's per-type dimensions.
	 */
	public AABB getBoundingBox() {
		return new AABB(getX() - 0.3, getY(), getZ() - 0.3, getX() + 0.3, getY() + 1.8, getZ() + 0.3);
	}

	public float distanceTo(Entity other) {
		return (float) position.distanceTo(other.position);
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	// Nothing here removes an entity or makes one a spectator.
	public boolean isRemoved() {
		return false;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public boolean isAlliedTo(Entity other) {
		return team != null && team.equals(other.team);
	}

	public void igniteForSeconds(float seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20.0F));
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public void resetFallDistance() {
		fallDistance = 0.0;
	}

	public DamageSources damageSources() {
		return new DamageSources();
	}
}
