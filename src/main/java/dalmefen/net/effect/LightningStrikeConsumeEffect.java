/*
 * A consume effect that, on the server, finds living entities within a radius of the user and
 * strikes each one. Each target gets a visual-only lightning bolt, direct lightning damage and
 * four seconds of fire. The user, its allies, dead entities, spectators and armor stands are
 * skipped. The data codec reads an optional radius and damage, defaulting to 5 and 8, and the
 * stream codec sends both floats over the network.
 */
package dalmefen.net.effect;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

public record LightningStrikeConsumeEffect(float radius, float damage) implements ConsumeEffect {
	/**
	 * When decoded from data, the radius must be positive and the damage non-negative; missing
	 * fields take their defaults.
	 */
	public static final MapCodec<LightningStrikeConsumeEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			ExtraCodecs.POSITIVE_FLOAT.optionalFieldOf("radius", 5.0F).forGetter(LightningStrikeConsumeEffect::radius),
			ExtraCodecs.NON_NEGATIVE_FLOAT.optionalFieldOf("damage", 8.0F).forGetter(LightningStrikeConsumeEffect::damage)
	).apply(i, LightningStrikeConsumeEffect::new));

	/**
	 * The network form writes the radius and then the damage as plain floats.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LightningStrikeConsumeEffect> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.FLOAT, LightningStrikeConsumeEffect::radius,
			ByteBufCodecs.FLOAT, LightningStrikeConsumeEffect::damage,
			LightningStrikeConsumeEffect::new
	);

	@Override
	public Type<LightningStrikeConsumeEffect> getType() {
		return ModConsumeEffects.LIGHTNING_STRIKE;
	}

	@Override
	public boolean apply(Level level, ItemStack stack, LivingEntity user) {
		if (level instanceof ServerLevel serverLevel) {
			DamageSource source = user.damageSources().lightningBolt();
			boolean struckAnything = false;

			// Inflating the bounding box gives a cube around the user, so the distance check below
			// drops entities in its corners.
			for (LivingEntity target : serverLevel.getEntitiesOfClass(LivingEntity.class, user.getBoundingBox().inflate(this.radius), this::isValidTarget)) {
				if (target == user || target.isAlliedTo(user) || target.distanceTo(user) > this.radius) {
					continue;
				}

				// Visual-only bolt; the damage is applied directly below
				LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(serverLevel, EntitySpawnReason.TRIGGERED);
				if (bolt != null) {
					bolt.snapTo(target.position());
					bolt.setVisualOnly(true);
					serverLevel.addFreshEntity(bolt);
				}

				target.hurtServer(serverLevel, source, this.damage);
				target.igniteForSeconds(4);
				struckAnything = true;
			}

			// This is false when no target qualifies, for example when only the user and its
			// allies are in range.
			return struckAnything;
		}
		// On the client the effect does nothing and reports failure.
		return false;
	}

	/**
	 * This filter runs inside the entity query. Armor stands are living entities, so they have to
	 * be excluded by type.
	 */
	private boolean isValidTarget(LivingEntity entity) {
		return entity.isAlive() && !entity.isSpectator() && !(entity instanceof ArmorStand);
	}
}
