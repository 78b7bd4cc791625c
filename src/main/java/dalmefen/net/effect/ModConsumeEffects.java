/*
 * Registers the mod's six consume effect types in the built-in consume effect registry. Each type
 * is registered under the mod namespace together with its data codec and network codec. The static
 * fields are filled when the class loads, and calling init causes that load. Each effect's getType
 * returns one of these fields.
 */
package dalmefen.net.effect;

import com.mojang.serialization.MapCodec;

import dalmefen.net.NotEnoughTotems;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

public final class ModConsumeEffects {
	public static final ConsumeEffect.Type<ShockwaveConsumeEffect> SHOCKWAVE = register(
			"shockwave",
			ShockwaveConsumeEffect.CODEC,
			ShockwaveConsumeEffect.STREAM_CODEC
	);
	public static final ConsumeEffect.Type<ReturnHomeConsumeEffect> RETURN_HOME = register(
			"return_home",
			ReturnHomeConsumeEffect.CODEC,
			ReturnHomeConsumeEffect.STREAM_CODEC
	);
	public static final ConsumeEffect.Type<LightningStrikeConsumeEffect> LIGHTNING_STRIKE = register(
			"lightning_strike",
			LightningStrikeConsumeEffect.CODEC,
			LightningStrikeConsumeEffect.STREAM_CODEC
	);
	public static final ConsumeEffect.Type<RestoreTotemConsumeEffect> RESTORE_TOTEM = register(
			"restore_totem",
			RestoreTotemConsumeEffect.CODEC,
			RestoreTotemConsumeEffect.STREAM_CODEC
	);
	public static final ConsumeEffect.Type<MirrorConsumeEffect> MIRROR = register(
			"mirror",
			MirrorConsumeEffect.CODEC,
			MirrorConsumeEffect.STREAM_CODEC
	);
	public static final ConsumeEffect.Type<StasisConsumeEffect> STASIS = register(
			"stasis",
			StasisConsumeEffect.CODEC,
			StasisConsumeEffect.STREAM_CODEC
	);

	/**
	 * The class holds only static registrations, so it is never instantiated.
	 */
	private ModConsumeEffects() {
	}

	// Forces class loading so the static registrations above run
	public static void init() {
	}

	/**
	 * Wraps the two codecs in a new effect type and registers it. This must run during mod
	 * initialization, before the built-in registries are frozen.
	 */
	private static <T extends ConsumeEffect> ConsumeEffect.Type<T> register(String name, MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
		return Registry.register(
				BuiltInRegistries.CONSUME_EFFECT_TYPE,
				NotEnoughTotems.id(name),
				new ConsumeEffect.Type<>(codec, streamCodec)
		);
	}
}
