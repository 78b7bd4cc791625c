// Stand-in for Minecraft (see README).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final List<ItemStack> items = new ArrayList<>();

	public void placeItemBackInInventory(ItemStack stack) {
		// Appends; never merges or drops.
		items.add(stack);
	}
}
