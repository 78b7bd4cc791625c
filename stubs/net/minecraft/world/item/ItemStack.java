// Stand-in for Minecraft (see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0, Map.of());
	private final Item item;
	private int count;
	// The item's, then the ones set on this stack.
	private final Map<DataComponentType<?>, Object> components;

	private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
		this.item = item;
		this.count = count;
		this.components = new HashMap<>(components);
	}

	public ItemStack(ItemLike item) {
		this(item.asItem(), 1, item.asItem().properties.components);
	}

	public ItemStack(Holder<Item> item) {
		this(item.value());
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	public Item getItem() {
		return item;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	/**
	 * Copies even an empty stack, where the game returns EMPTY.
	 */
	public ItemStack copy() {
		return new ItemStack(item, count, components);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return isEmpty() ? null : (T) components.get(type);
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}
}
