// Stand-in for DataFixerUpper (see README): a codec over Gson trees; a refused value throws.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public record Codec<A>(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
	public static final Codec<Float> FLOAT = new Codec<>(JsonElement::getAsFloat, JsonPrimitive::new);
	public static final Codec<Integer> INT = new Codec<>(JsonElement::getAsInt, JsonPrimitive::new);

	public A decode(JsonElement json) {
		return decoder.apply(json);
	}

	public JsonElement encode(A value) {
		return encoder.apply(value);
	}

	/**
	 * Refusal throws here; DataFixerUpper's validate returns an error result.
	 */
	public Codec<A> validate(Predicate<A> check, String message) {
		return new Codec<>(json -> {
			A value = decode(json);
			if (!check.test(value)) {
				throw new IllegalArgumentException(message + value);
			}
			return value;
		}, encoder);
	}

	public Codec<List<A>> listOf() {
		return new Codec<>(json -> json.getAsJsonArray().asList().stream().map(this::decode).toList(), list -> {
			JsonArray array = new JsonArray();
			list.forEach(value -> array.add(encode(value)));
			return array;
		});
	}

	public MapCodec<A> fieldOf(String name) {
		return new MapCodec<>(json -> {
			if (!json.has(name)) {
				throw new IllegalArgumentException("No key " + name);
			}
			return decode(json.get(name));
		}, (value, json) -> json.add(name, encode(value)));
	}

	public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		// Writes the field even when it equals the default, which the DataFixerUpper version
		// omits.
		return new MapCodec<>(json -> json.has(name) ? decode(json.get(name)) : defaultValue, (value, json) -> json.add(name, encode(value)));
	}
}
