// Stand-in for Minecraft (see README).
package net.minecraft.world.item.consume_effects;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects) implements ConsumeEffect {
	@Override
	public boolean apply(Level level, ItemStack stack, LivingEntity user) {
		// Has no probability roll, unlike the game's effect.
		effects.forEach(effect -> user.addEffect(effect, null));
		return true;
	}
}
