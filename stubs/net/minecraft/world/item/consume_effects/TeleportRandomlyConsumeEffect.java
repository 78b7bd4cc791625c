// Stand-in for Minecraft (see README).
package net.minecraft.world.item.consume_effects;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record TeleportRandomlyConsumeEffect(float diameter) implements ConsumeEffect {
	// There is no ground here to land on.
	@Override
	public boolean apply(Level level, ItemStack stack, LivingEntity user) {
		ThreadLocalRandom random = ThreadLocalRandom.current();
		user.snapTo(user.position().add((random.nextDouble() - 0.5) * diameter, 0.0, (random.nextDouble() - 0.5) * diameter));
		return true;
	}
}
