// Stand-in for DataFixerUpper (see README): the fields of a JSON object.
package com.mojang.serialization;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record MapCodec<A>(Function<JsonObject, A> decoder, BiConsumer<A, JsonObject> encoder) {
	public static <A> MapCodec<A> unit(A value) {
		return new MapCodec<>(json -> value, (unit, json) -> {
		});
	}

	/**
	 * Gives the value directly, unlike DataFixerUpper's decode, which returns a DataResult.
	 */
	public A decode(JsonObject json) {
		return decoder.apply(json);
	}

	public void encode(A value, JsonObject json) {
		encoder.accept(value, json);
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}
}
