// Stand-in for Minecraft (see README).
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
	public static final Codec<Float> POSITIVE_FLOAT = Codec.FLOAT.validate(value -> value > 0.0F, "Value must be positive: ");
	public static final Codec<Float> NON_NEGATIVE_FLOAT = Codec.FLOAT.validate(value -> value >= 0.0F, "Value must be non-negative: ");
	public static final Codec<Integer> NON_NEGATIVE_INT = Codec.INT.validate(value -> value >= 0, "Value must be non-negative: ");
}
