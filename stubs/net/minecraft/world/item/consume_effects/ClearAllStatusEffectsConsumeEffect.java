// Stand-in for Minecraft (see README).
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ClearAllStatusEffectsConsumeEffect() implements ConsumeEffect {
	public static final ClearAllStatusEffectsConsumeEffect INSTANCE = new ClearAllStatusEffectsConsumeEffect();

	@Override
	public boolean apply(Level level, ItemStack stack, LivingEntity user) {
		// Always true here; the game's reports whether any were removed.
		user.removeAllEffects();
		return true;
	}
}
