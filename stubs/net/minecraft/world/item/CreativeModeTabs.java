// Stand-in for Minecraft (see README).
package net.minecraft.world.item;

public final class CreativeModeTabs {
	public static final CreativeModeTab COMBAT = new CreativeModeTab();
}
