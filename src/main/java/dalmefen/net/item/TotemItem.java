package dalmefen.net.item;

import net.minecraft.world.item.Item;

/**
 * A totem is a plain item: its death protection comes from the properties that ModItems sets.
 */
public class TotemItem extends Item {
	public TotemItem(Properties properties) {
		super(properties);
	}
}
