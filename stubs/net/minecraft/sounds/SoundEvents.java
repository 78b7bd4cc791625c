// Stand-in for Minecraft (see README).
package net.minecraft.sounds;

public enum SoundEvents {
	WIND_CHARGE_BURST,
	CHORUS_FRUIT_TELEPORT,
	ITEM_BREAK,
	BEACON_DEACTIVATE,
	THORNS_HIT,
	AMETHYST_BLOCK_CHIME
}
