/*
 * A consume effect that gives the user one new stack of a configured item. The item goes to the
 * first free place: the off hand, then the main hand, then a player's inventory; failing all of
 * these it drops at the user's position. It plays an item-break sound and reports success on every
 * server-side call.
 */
package dalmefen.net.effect;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

public record RestoreTotemConsumeEffect(Holder<Item> replacement) implements ConsumeEffect {
	/**
	 * The replacement field is required and names an item by its registry id. Unlike the other
	 * effects, it has no default.
	 */
	public static final MapCodec<RestoreTotemConsumeEffect> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			BuiltInRegistries.ITEM.holderByNameCodec().fieldOf("replacement").forGetter(RestoreTotemConsumeEffect::replacement)
	).apply(i, RestoreTotemConsumeEffect::new));

	/**
	 * Over the network the item is sent as a registry holder reference.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, RestoreTotemConsumeEffect> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.holderRegistry(Registries.ITEM), RestoreTotemConsumeEffect::replacement,
			RestoreTotemConsumeEffect::new
	);

	@Override
	public Type<RestoreTotemConsumeEffect> getType() {
		return ModConsumeEffects.RESTORE_TOTEM;
	}

	@Override
	public boolean apply(Level level, ItemStack stack, LivingEntity user) {
		if (level instanceof ServerLevel serverLevel) {
			// The new stack has a count of one.
			ItemStack replacementStack = new ItemStack(this.replacement);

			// The off hand is checked before the main hand, so a user with both hands free
			// receives the item in the off hand.
			if (user.getOffhandItem().isEmpty()) {
				user.setItemInHand(InteractionHand.OFF_HAND, replacementStack);
			} else if (user.getMainHandItem().isEmpty()) {
				user.setItemInHand(InteractionHand.MAIN_HAND, replacementStack);
			} else if (user instanceof Player player) {
				// For players the item goes into the inventory, and anything that does not fit is
				// dropped.
				player.getInventory().placeItemBackInInventory(replacementStack);
			} else {
				// A non-player mob with both hands full drops the item at its own position.
				user.spawnAtLocation(serverLevel, replacementStack);
			}

			serverLevel.playSound(null, user.getX(), user.getY(), user.getZ(), SoundEvents.ITEM_BREAK, SoundSource.PLAYERS, 1.0F, 0.6F);
			return true;
		}
		return false;
	}
}
