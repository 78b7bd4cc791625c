// Stand-in for Minecraft (see README).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
	/**
	 * Lacks the game's death protection component.
	 */
	public static final Item TOTEM_OF_UNDYING = Registry.register(BuiltInRegistries.ITEM, Identifier.parse("totem_of_undying"), new Item(new Item.Properties().stacksTo(1)));
}
