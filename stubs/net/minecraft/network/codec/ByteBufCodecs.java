// Stand-in for Minecraft (see README).
package net.minecraft.network.codec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;

public final class ByteBufCodecs {
	public static final StreamCodec<RegistryFriendlyByteBuf, Float> FLOAT = new StreamCodec<>((buf, value) -> buf.source().writeFloat(value), buf -> buf.source().readFloat());

	// Seven bits a byte, low bits first; the high bit says that more bytes follow.
	public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>((buf, value) -> {
		int rest = value;
		while ((rest & ~0x7F) != 0) {
			buf.source().writeByte(rest & 0x7F | 0x80);
			rest >>>= 7;
		}
		buf.source().writeByte(rest);
	}, buf -> {
		int value = 0;
		// No five-byte limit here; the game's VarInt reading throws on longer input.
		for (int shift = 0;; shift += 7) {
			byte next = buf.source().readByte();
			value |= (next & 0x7F) << shift;
			if (next >= 0) {
				return value;
			}
		}
	});

	public static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> key) {
		Registry<T> registry = BuiltInRegistries.lookup(key);
		return new StreamCodec<>((buf, holder) -> VAR_INT.encode(buf, registry.getId(holder.value())), buf -> registry.wrapAsHolder(registry.byId(VAR_INT.decode(buf))));
	}
}
