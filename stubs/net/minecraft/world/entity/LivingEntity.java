// Stand-in for Minecraft (see README).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DeathProtection;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
	private float health = 20.0F;
	public float lastHurt;
	private LivingEntity lastHurtByMob;
	private final Map<MobEffects, MobEffectInstance> effects = new LinkedHashMap<>();
	private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};

	public LivingEntity(Level level) {
		super(level);
	}

	public float getHealth() {
		return health;
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0.0F;
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return effects.values();
	}

	public void addEffect(MobEffectInstance effect, Entity source) {
		// Replaces a same-type effect; the game keeps the stronger one.
		effects.put(effect.effect(), effect);
	}

	public void removeAllEffects() {
		effects.clear();
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands[hand.ordinal()];
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands[hand.ordinal()] = stack;
	}

	public ItemStack getMainHandItem() {
		return hands[0];
	}

	public ItemStack getOffhandItem() {
		return hands[1];
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	// Pushes away from (x, z), as a hit from that side does.
	public void knockback(double strength, double x, double z, DamageSource source, float damage) {
		if (strength <= 0.0) {
			return;
		}
		Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
		Vec3 motion = getDeltaMovement();
		// Always lifts, which the game does only on the ground, and ignores knockback resistance.
		setDeltaMovement(new Vec3(motion.x / 2.0 - push.x, Math.min(0.4, motion.y / 2.0 + strength), motion.z / 2.0 - push.z));
	}

	public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		ItemEntity item = new ItemEntity(level, stack);
		item.snapTo(position());
		level.addFreshEntity(item);
		return item;
	}

	// The host's damage path: a lethal hit is survived with the first hand's death protection.
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		lastHurt = amount;
		if (source.entity() instanceof LivingEntity mob) {
			lastHurtByMob = mob;
		}
		// Takes the raw amount, with no armor, absorption or invulnerability check; always returns
		// true.
		health = Math.max(0.0F, health - amount);
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack stack = getItemInHand(hand);
			DeathProtection protection = stack.get(DataComponents.DEATH_PROTECTION);
			if (health <= 0.0F && protection != null) {
				ItemStack used = stack.copy();
				stack.shrink(1);
				health = 1.0F;
				protection.applyEffects(used, this);
			}
		}
		return true;
	}
}
