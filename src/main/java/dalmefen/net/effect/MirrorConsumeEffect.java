/*
 * A consume effect that turns damage back on the mob that last hurt the user. On the server it
 * deals thorns damage equal to the larger of two values: the user's last hurt amount times the
 * multiplier, or a fixed minimum. It then gives that attacker Weakness II and Glowing for the set
 * number of ticks, with particles and two sounds. It fails when there is no living attacker other
 * than the user.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

public record MirrorConsumeEffect(float multiplier, float minDamage, int debuffTicks) implements ConsumeEffect {
	/**
	 * Every decoded field must be non-negative. The defaults are a multiplier of 2, a minimum of
	 * 10 and 400 ticks.
	 */
	public static final MapCodec<MirrorConsumeEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			ExtraCodecs.NON_NEGATIVE_FLOAT.optionalFieldOf("multiplier", 2.0F).forGetter(MirrorConsumeEffect::multiplier),
			ExtraCodecs.NON_NEGATIVE_FLOAT.optionalFieldOf("min_damage", 10.0F).forGetter(MirrorConsumeEffect::minDamage),
			ExtraCodecs.NON_NEGATIVE_INT.optionalFieldOf("debuff_ticks", 400).forGetter(MirrorConsumeEffect::debuffTicks)
	).apply(i, MirrorConsumeEffect::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, MirrorConsumeEffect> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.FLOAT, MirrorConsumeEffect::multiplier,
			ByteBufCodecs.FLOAT, MirrorConsumeEffect::minDamage,
			ByteBufCodecs.VAR_INT, MirrorConsumeEffect::debuffTicks,
			MirrorConsumeEffect::new
	);

	@Override
	public Type<MirrorConsumeEffect> getType() {
		return ModConsumeEffects.MIRROR;
	}

	@Override
	public boolean apply(Level level, ItemStack stack, LivingEntity user) {
		if (level instanceof ServerLevel serverLevel) {
			LivingEntity attacker = user.getLastHurtByMob();
			if (attacker == null || attacker == user || !attacker.isAlive()) {
				return false;
			}

			// Example: a last hurt amount of 3 with multiplier 2 gives 6, which is raised to the
			// minimum of 10. A last hurt amount of 8 gives 16.
			float reflected = Math.max(user.lastHurt * this.multiplier, this.minDamage);
			attacker.hurtServer(serverLevel, user.damageSources().thorns(user), reflected);
			// Effect amplifiers start at zero, so 1 gives Weakness level II and 0 gives Glowing's
			// only level.
			attacker.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, this.debuffTicks, 1), user);
			attacker.addEffect(new MobEffectInstance(MobEffects.GLOWING, this.debuffTicks, 0), user);

			serverLevel.sendParticles(ParticleTypes.ENCHANTED_HIT, attacker.getX(), attacker.getY(0.5), attacker.getZ(), 30, 0.4, 0.5, 0.4, 0.3);
			// Passing a null player sends these sounds to every nearby player, the user included.
			serverLevel.playSound(null, attacker.getX(), attacker.getY(), attacker.getZ(), SoundEvents.THORNS_HIT, SoundSource.PLAYERS, 1.0F, 0.7F);
			serverLevel.playSound(null, user.getX(), user.getY(), user.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.5F, 0.6F);
			return true;
		}
		return false;
	}
}
