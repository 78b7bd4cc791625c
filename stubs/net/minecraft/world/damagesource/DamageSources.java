// Stand-in for Minecraft (see README).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
	public DamageSource lightningBolt() {
		return new DamageSource("lightning_bolt", null);
	}

	public DamageSource thorns(Entity source) {
		return new DamageSource("thorns", source);
	}

	public DamageSource explosion(Entity source, Entity attacker) {
		// Drops source; the game's damage source keeps both entities.
		return new DamageSource("explosion", attacker);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource("mob", mob);
	}
}
