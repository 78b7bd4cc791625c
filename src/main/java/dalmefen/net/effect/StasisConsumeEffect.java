/*
 * A consume effect that freezes the living entities around the user. On the server, each valid
 * target within the radius, other than the user and its allies, gets strong Slowness, Weakness and
 * Mining Fatigue for the set number of ticks. Each target also has its velocity cleared and gives
 * off snowflake particles. A deactivation sound plays at the user whether or not anything was hit.
 * The defaults are radius 8 and 160 ticks, and apply reports whether any target was frozen.
 */
package dalmefen.net.effect;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public record StasisConsumeEffect(float radius, int durationTicks) implements ConsumeEffect {
	/**
	 * When decoded from data, the radius must be positive and the duration non-negative.
	 */
	public static final MapCodec<StasisConsumeEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			ExtraCodecs.POSITIVE_FLOAT.optionalFieldOf("radius", 8.0F).forGetter(StasisConsumeEffect::radius),
			ExtraCodecs.NON_NEGATIVE_INT.optionalFieldOf("duration_ticks", 160).forGetter(StasisConsumeEffect::durationTicks)
	).apply(i, StasisConsumeEffect::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, StasisConsumeEffect> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.FLOAT, StasisConsumeEffect::radius,
			ByteBufCodecs.VAR_INT, StasisConsumeEffect::durationTicks,
			StasisConsumeEffect::new
	);

	@Override
	public Type<StasisConsumeEffect> getType() {
		return ModConsumeEffects.STASIS;
	}

	@Override
	public boolean apply(Level level, ItemStack stack, LivingEntity user) {
		if (level instanceof ServerLevel serverLevel) {
			boolean frozeAnything = false;

			// The query box is a cube around the user's bounding box, so the distance check below
			// removes entities in its corners.
			for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, user.getBoundingBox().inflate(this.radius), this::isValidTarget)) {
				if (target == user || target.isAlliedTo(user) || target.distanceTo(user) > this.radius) {
					continue;
				}

				// Effect amplifiers start at zero, so these give Slowness VII, Weakness II and
				// Mining Fatigue III.
				target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, this.durationTicks, 6), user);
				target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, this.durationTicks, 1), user);
				target.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, this.durationTicks, 2), user);
				// Cancels current velocity and marks it for sync, so a target in motion, a player's
				// client too, does not keep sliding.
				target.setDeltaMovement(Vec3.ZERO);
				target.hurtMarked = true;
				serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, target.getX(), target.getY(0.5), target.getZ(), 20, 0.3, 0.5, 0.3, 0.02);
				frozeAnything = true;
			}

			// The sound plays even when no target was frozen.
			serverLevel.playSound(null, user.getX(), user.getY(), user.getZ(), SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 1.5F, 0.5F);
			return frozeAnything;
		}
		return false;
	}

	/**
	 * The same target filter as the other area effects: the entity must be alive, not a spectator
	 * and not an armor stand.
	 */
	private boolean isValidTarget(LivingEntity entity) {
		return entity.isAlive() && !entity.isSpectator() && !(entity instanceof ArmorStand);
	}
}
