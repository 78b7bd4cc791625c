// Stand-in for Minecraft (see README).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final Map<Identifier, T> byName = new HashMap<>();
	private final Map<T, Identifier> names = new HashMap<>();
	private final List<T> byId = new ArrayList<>();

	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		registry.byName.put(id, value);
		registry.names.put(value, id);
		registry.byId.add(value);
		return value;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		return register(registry, key.identifier(), value);
	}

	/**
	 * Unknown ids give null here in every registry; the game's item registry is defaulted and
	 * gives air.
	 */
	public T getValue(Identifier id) {
		return byName.get(id);
	}

	public Identifier getKey(T value) {
		return names.get(value);
	}

	public int getId(T value) {
		return byId.indexOf(value);
	}

	public T byId(int id) {
		return byId.get(id);
	}

	public Holder<T> wrapAsHolder(T value) {
		return new Holder<>(value);
	}

	public Codec<Holder<T>> holderByNameCodec() {
		return new Codec<>(json -> {
			T value = getValue(Identifier.parse(json.getAsString()));
			if (value == null) {
				throw new IllegalArgumentException("Unknown registry key: " + json.getAsString());
			}
			return wrapAsHolder(value);
		}, holder -> new JsonPrimitive(getKey(holder.value()).toString()));
	}
}
