// Stand-in for Minecraft (see README).
package net.minecraft.core.particles;

public enum ParticleTypes {
	GUST_EMITTER_LARGE,
	SNOWFLAKE,
	ENCHANTED_HIT
}
