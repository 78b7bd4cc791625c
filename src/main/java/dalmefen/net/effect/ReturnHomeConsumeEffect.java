/*
 * A consume effect with no parameters that sends a server player to their respawn point. The
 * teleport is queued as a server task, and that task first checks that the player is still
 * present. It then plays a departure sound, teleports the player, clears their fall distance and
 * plays an arrival sound at the destination. Calls for non-player users or on the client return
 * false.
 */
package dalmefen.net.effect;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public record ReturnHomeConsumeEffect() implements ConsumeEffect {
	/**
	 * A single shared instance. Both codecs encode nothing and always decode to this instance.
	 */
	public static final ReturnHomeConsumeEffect INSTANCE = new ReturnHomeConsumeEffect();
	public static final MapCodec<ReturnHomeConsumeEffect> CODEC = MapCodec.unit(INSTANCE);
	public static final StreamCodec<RegistryFriendlyByteBuf, ReturnHomeConsumeEffect> STREAM_CODEC = StreamCodec.unit(INSTANCE);

	@Override
	public Type<ReturnHomeConsumeEffect> getType() {
		return ModConsumeEffects.RETURN_HOME;
	}

	@Override
	public boolean apply(Level level, ItemStack stack, LivingEntity user) {
		// Returns true as soon as the task is queued, before the teleport actually happens.
		if (level instanceof ServerLevel serverLevel && user instanceof ServerPlayer player) {
			MinecraftServer server = serverLevel.getServer();
			// Teleport as a scheduled server task instead of during the consume handling
			server.schedule(new TickTask(server.getTickCount(), () -> {
				// The player may have left or been removed between queuing the task and running
				// it.
				if (!player.isRemoved() && !player.hasDisconnected()) {
					ServerLevel from = player.level();
					Vec3 origin = player.position();
					from.playSound(null, origin.x, origin.y, origin.z, SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);

					TeleportTransition home = player.findRespawnPositionAndUseSpawnBlock(false, TeleportTransition.DO_NOTHING);
					player.teleport(home);
					// Clearing the fall distance keeps the height fallen before the teleport from
					// counting as a fall at the destination.
					player.resetFallDistance();

					// The arrival sound plays in the destination level, which can be a different
					// dimension from the one the player left.
					Vec3 target = home.position();
					home.newLevel().playSound(null, target.x, target.y, target.z, SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
				}
			}));
			return true;
		}
		return false;
	}
}
