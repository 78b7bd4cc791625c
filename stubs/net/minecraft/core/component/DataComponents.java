// Stand-in for Minecraft (see README).
package net.minecraft.core.component;

import net.minecraft.world.item.component.DeathProtection;

public final class DataComponents {
	/**
	 * Bare marker here; the game's type carries codecs.
	 */
	public static final DataComponentType<DeathProtection> DEATH_PROTECTION = new DataComponentType<>();
}
