// Stand-in for Minecraft (see README).
package net.minecraft.world.entity;

public final class EntityTypes {
	public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>(LightningBolt::new);
}
