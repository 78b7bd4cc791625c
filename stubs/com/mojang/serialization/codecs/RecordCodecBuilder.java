// Stand-in for DataFixerUpper (see README): records of one to three fields.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.MapCodec;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	private F decode(JsonObject json) {
		return codec.decode(json);
	}

	private void encode(O value, JsonObject json) {
		codec.encode(getter.apply(value), json);
	}

	/**
	 * DataFixerUpper's Instance groups up to sixteen fields; larger records can't be built here.
	 */
	public static final class Instance<O> {
		public <A> Group1<O, A> group(RecordCodecBuilder<O, A> a) {
			return new Group1<>(a);
		}

		public <A, B> Group2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
			return new Group2<>(a, b);
		}

		public <A, B, C> Group3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
			return new Group3<>(a, b, c);
		}
	}

	public record Group1<O, A>(RecordCodecBuilder<O, A> a) {
		public MapCodec<O> apply(Instance<O> instance, Function<A, O> factory) {
			return new MapCodec<>(json -> factory.apply(a.decode(json)), a::encode);
		}
	}

	public record Group2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
		public MapCodec<O> apply(Instance<O> instance, BiFunction<A, B, O> factory) {
			return new MapCodec<>(json -> factory.apply(a.decode(json), b.decode(json)), (value, json) -> {
				a.encode(value, json);
				b.encode(value, json);
			});
		}
	}

	public record Group3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		public MapCodec<O> apply(Instance<O> instance, Function3<A, B, C, O> factory) {
			return new MapCodec<>(json -> factory.apply(a.decode(json), b.decode(json), c.decode(json)), (value, json) -> {
				a.encode(value, json);
				b.encode(value, json);
				c.encode(value, json);
			});
		}
	}
}
