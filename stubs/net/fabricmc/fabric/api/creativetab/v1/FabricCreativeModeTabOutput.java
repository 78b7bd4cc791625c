// Stand-in for Fabric API (see README): a tab's list of stacks.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.List;

import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;

public class FabricCreativeModeTabOutput {
	private final List<ItemStack> stacks;

	public FabricCreativeModeTabOutput(List<ItemStack> stacks) {
		this.stacks = stacks;
	}

	public void insertAfter(ItemLike after, ItemLike... items) {
		int index = stacks.size();
		for (int i = 0; i < stacks.size(); i++) {
			if (stacks.get(i).getItem() == after.asItem()) {
				index = i + 1;
			}
		}
		for (ItemLike item : items) {
			stacks.add(index++, new ItemStack(item));
		}
	}
}
