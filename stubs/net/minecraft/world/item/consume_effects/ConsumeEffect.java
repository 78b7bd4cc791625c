// Stand-in for Minecraft (see README).
package net.minecraft.world.item.consume_effects;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ConsumeEffect {
	MapCodec<Holder<Type<?>>> TYPE = BuiltInRegistries.CONSUME_EFFECT_TYPE.holderByNameCodec().fieldOf("type");
	// The "type" id picks the registered type, whose codec reads the other fields.
	@SuppressWarnings("unchecked")
	Codec<ConsumeEffect> CODEC = new Codec<>(json -> TYPE.decode(json.getAsJsonObject()).value().codec().decode(json.getAsJsonObject()), effect -> {
		JsonObject json = new JsonObject();
		TYPE.encode(BuiltInRegistries.CONSUME_EFFECT_TYPE.wrapAsHolder(effect.getType()), json);
		((MapCodec<ConsumeEffect>) effect.getType().codec()).encode(effect, json);
		return json;
	});

	// The game's own effects have no registered type here.
	default Type<? extends ConsumeEffect> getType() {
		throw new UnsupportedOperationException();
	}

	boolean apply(Level level, ItemStack stack, LivingEntity user);

	record Type<T extends ConsumeEffect>(MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
	}
}
