// Stand-in for Minecraft (see README).
package net.minecraft.util;

public final class Mth {
	// start when delta is below 0, end when it is above 1, and linear between.
	public static double clampedLerp(double start, double end, double delta) {
		return start + (end - start) * Math.max(0.0, Math.min(1.0, delta));
	}
}
