// Stand-in for Minecraft (see README).
package net.minecraft.world.item.component;

import java.util.List;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

public record DeathProtection(List<ConsumeEffect> deathEffects) {
	public static final MapCodec<DeathProtection> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			ConsumeEffect.CODEC.listOf().optionalFieldOf("death_effects", List.of()).forGetter(DeathProtection::deathEffects)
	).apply(i, DeathProtection::new));

	public void applyEffects(ItemStack stack, LivingEntity entity) {
		for (ConsumeEffect effect : deathEffects) {
			effect.apply(entity.level(), stack, entity);
		}
	}
}
