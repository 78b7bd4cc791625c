/*
 * A consume effect that blasts nearby living entities away from the user. On the server it finds
 * valid targets within the radius. It deals explosion damage attributed to the user and knocks
 * each target back, with both scaled down by distance. It then shows a gust particle and plays a
 * wind burst sound at the user. The defaults are radius 6, damage 6 and knockback 1.5, and apply
 * reports whether any target was hit.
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
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public record ShockwaveConsumeEffect(float radius, float damage, float knockback) implements ConsumeEffect {
	public static final MapCodec<ShockwaveConsumeEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			ExtraCodecs.POSITIVE_FLOAT.optionalFieldOf("radius", 6.0F).forGetter(ShockwaveConsumeEffect::radius),
			ExtraCodecs.NON_NEGATIVE_FLOAT.optionalFieldOf("damage", 6.0F).forGetter(ShockwaveConsumeEffect::damage),
			ExtraCodecs.NON_NEGATIVE_FLOAT.optionalFieldOf("knockback", 1.5F).forGetter(ShockwaveConsumeEffect::knockback)
	).apply(i, ShockwaveConsumeEffect::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, ShockwaveConsumeEffect> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.FLOAT, ShockwaveConsumeEffect::radius,
			ByteBufCodecs.FLOAT, ShockwaveConsumeEffect::damage,
			ByteBufCodecs.FLOAT, ShockwaveConsumeEffect::knockback,
			ShockwaveConsumeEffect::new
	);

	@Override
	public Type<ShockwaveConsumeEffect> getType() {
		return ModConsumeEffects.SHOCKWAVE;
	}

	@Override
	public boolean apply(Level level, ItemStack stack, LivingEntity user) {
		if (level instanceof ServerLevel serverLevel) {
			Vec3 center = user.position();
			DamageSource source = user.damageSources().explosion(user, user);
			boolean hitAnything = false;

			// The query box is a cube around the user's bounding box, so the distance check below
			// removes entities in its corners.
			for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, user.getBoundingBox().inflate(this.radius), this::isValidTarget)) {
				if (target == user || target.isAlliedTo(user)) {
					continue;
				}

				// Distance is measured between the entities' positions, not between their bounding
				// boxes.
				double distance = target.position().distanceTo(center);
				if (distance > this.radius) {
					continue;
				}

				// Full strength at the center, one third at the edge of the radius
				float falloff = (float) Mth.clampedLerp(1.0, 0.3333333333333333, distance / this.radius);
				Vec3 away = target.position().subtract(center);
				target.hurtServer(serverLevel, source, this.damage * falloff);
				// knockback pushes opposite to the x and z it is given, so negating the offset
				// from the centre pushes the target outward. Any vertical offset is ignored.
				target.knockback(this.knockback * falloff, -away.x, -away.z, source, this.damage * falloff);
				hitAnything = true;
			}

			// The particle and the sound play even when nothing was hit.
			serverLevel.sendParticles(ParticleTypes.GUST_EMITTER_LARGE, center.x, center.y + 0.5, center.z, 1, 0.0, 0.0, 0.0, 0.0);
			serverLevel.playSound(null, center.x, center.y, center.z, SoundEvents.WIND_CHARGE_BURST, SoundSource.PLAYERS, 1.5F, 0.8F);
			return hitAnything;
		}
		return false;
	}

	private boolean isValidTarget(LivingEntity entity) {
		return entity.isAlive() && !entity.isSpectator() && !(entity instanceof ArmorStand);
	}
}
