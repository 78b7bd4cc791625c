/*
 * Starts the mod's entrypoints by hand, then stages one lethal hit and prints what the save left
 * behind. main runs every main and then every client entrypoint named in fabric.mod.json, reads
 * the English lang file and fires the combat tab event on a list that holds the game's totem. It
 * then builds a stack of the item named by the first argument and can override its death
 * protection with a JSON object given as the second. The stack goes in the off hand of a player
 * among mobs, with a nether as respawn level. After the hit and one round of server tasks, it
 * lists each level's entities and sent messages and the player's state.
 */
package dalmefen.net.example;

import java.io.InputStreamReader;
import java.util.*;
import java.util.stream.Collectors;

import com.google.gson.*;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.creativetab.v1.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.DeathProtection;
import net.minecraft.world.phys.Vec3;

/**
 * Does the host's part for one lethal hit on a player holding the item named by the first argument;
 * the README tells what it prints.
 */
public final class TotemExample {
	/**
	 * Filled only by spawn and read only when a living entity is listed; a living entity added
	 * some other way would print as null.
	 */
	private static final Map<Entity, String> NAMES = new HashMap<>();
	/**
	 * Set once in main before the first call to names, which reads it; calling names earlier would
	 * throw NullPointerException.
	 */
	private static JsonObject lang;

	public static void main(String[] args) throws Exception {
		// Each entrypoint class is loaded by name and built through its public no-argument
		// constructor; all main entrypoints run before any client one.
		JsonObject entrypoints = read("fabric.mod.json").getAsJsonObject("entrypoints");
		for (JsonElement main : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		for (JsonElement client : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}

		lang = read("assets/not-enough-totems/lang/en_us.json");
		// A mutable list, because the tab listeners insert into it; a bare List.of would make any
		// insertion throw UnsupportedOperationException.
		List<ItemStack> combat = new ArrayList<>(List.of(new ItemStack(Items.TOTEM_OF_UNDYING)));
		// The invoker calls every listener registered while the entrypoints ran, so this line must
		// come after them.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).invoker().modifyOutput(new FabricCreativeModeTabOutput(combat));
		System.out.println("Combat tab: " + names(combat));

		// args[0] must be present; with no arguments this throws ArrayIndexOutOfBoundsException
		// before the hit is staged.
		Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(args[0]));
		if (item == null) {
			fail("Unknown item: " + args[0]);
		}
		ItemStack totem = new ItemStack(item);
		try {
			// The second argument must be a JSON object; a parse error, a non-object or a value
			// the codec refuses ends the run through fail with the message after "Refused:".
			if (args.length > 1) {
				totem.set(DataComponents.DEATH_PROTECTION, DeathProtection.CODEC.decode(JsonParser.parseString(args[1]).getAsJsonObject()));
			}
		} catch (RuntimeException e) {
			fail("Refused: " + e.getMessage());
		}

		// Both levels share one server, whose task queue runAllTasks drains below; the nether
		// starts empty and is reached only as the respawn level.
		MinecraftServer server = new MinecraftServer();
		ServerLevel overworld = new ServerLevel(server);
		ServerLevel nether = new ServerLevel(server);
		// Fall distance 12 is printed again at the end; team "home" is shared with the allied wolf
		// spawned below.
		ServerPlayer player = spawn(new ServerPlayer(overworld), "player", 0, 0);
		player.respawnLevel = nether;
		player.respawnPosition = new Vec3(100, 70, -20);
		player.fallDistance = 12;
		player.team = "home";
		player.setItemInHand(InteractionHand.OFF_HAND, totem);
		// The attacker stands two blocks east of the player and moves back towards it at 0.2 on x.
		LivingEntity zombie = spawn(new LivingEntity(overworld), "zombie", 2, 0);
		zombie.setDeltaMovement(new Vec3(-0.2, 0, 0));
		// Bystanders: an armor stand at (1, 2), a wolf on the player's team at x -3, a skeleton at
		// z -4 and a spider 20 blocks away on x.
		spawn(new ArmorStand(overworld), "armor stand", 1, 2);
		spawn(new LivingEntity(overworld), "allied wolf", -3, 0).team = "home";
		spawn(new LivingEntity(overworld), "skeleton", 0, -4);
		spawn(new LivingEntity(overworld), "far spider", 20, 0);

		System.out.println("The zombie hits the player for 25.");
		// Whatever the death protection does happens inside this call, except work it queues on
		// the server.
		player.hurtServer(overworld, player.damageSources().mobAttack(zombie), 25);
		// Work queued during the hit runs only here, so its results reach the listing below but
		// not before this line.
		server.runAllTasks();

		for (ServerLevel level : List.of(overworld, nether)) {
			System.out.println(level == overworld ? "In the overworld:" : "In the nether:");
			for (Entity entity : level.entities) {
				String at = " at " + format(entity.position());
				if (entity instanceof LivingEntity living) {
					// Amplifiers print one higher, as levels: a regeneration effect with amplifier
					// 1 and 900 ticks prints as "regeneration 2 for 900 ticks".
					System.out.printf("  %s%s: health %.2f, fire %d ticks, motion %s, effects %s%n", NAMES.get(entity), at, living.getHealth(), living.getRemainingFireTicks(),
							format(living.getDeltaMovement()), living.getActiveEffects().stream().map(effect -> effect.effect().name().toLowerCase() + " " + (effect.amplifier() + 1)
									+ " for " + effect.duration() + " ticks").toList());
				} else if (entity instanceof ItemEntity dropped) {
					System.out.println("  dropped " + names(List.of(dropped.getItem())) + at);
				} else if (entity instanceof LightningBolt bolt) {
					System.out.println(bolt.visualOnly ? "  visual-only bolt" + at : "  bolt" + at);
				}
			}
			level.sent.forEach(sent -> System.out.println("  sent " + sent));
		}
		// Hands print main first, then off, so a used-up off-hand totem shows as "empty" in second
		// place.
		System.out.printf("Player: fall distance %.1f, hands %s, inventory %s%n", player.fallDistance,
				names(List.of(player.getMainHandItem(), player.getOffhandItem())), names(player.getInventory().items));
	}

	/**
	 * Resources come from the class path; a missing one makes getResourceAsStream return null and
	 * the reader's constructor throw NullPointerException. The reader is closed even when parsing
	 * fails.
	 */
	private static JsonObject read(String resource) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(TotemExample.class.getClassLoader().getResourceAsStream(resource), "UTF-8")) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	/**
	 * Places the entity at (x, 0, z) in the level it was built with and records its name. It
	 * returns the entity as its own type, so a caller can set a field such as team in the same
	 * expression.
	 */
	private static <T extends Entity> T spawn(T entity, String name, double x, double z) {
		entity.snapTo(new Vec3(x, 0, z));
		((ServerLevel) entity.level()).addFreshEntity(entity);
		NAMES.put(entity, name);
		return entity;
	}

	// By the English name, or by the id where the lang file has none.
	private static String names(List<ItemStack> stacks) {
		// The result is bracketed and comma-separated; for not-enough-totems:fire_totem the lookup
		// key is item.not-enough-totems.fire_totem, and an empty stack prints as "empty".
		return stacks.stream().map(stack -> {
			if (stack.isEmpty()) {
				return "empty";
			}
			Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
			String key = "item." + id.namespace() + "." + id.path();
			return lang.has(key) ? lang.get(key).getAsString() : id.toString();
		}).collect(Collectors.joining(", ", "[", "]"));
	}

	private static String format(Vec3 vector) {
		// Two decimals per axis in x y z order: the respawn point prints as 100.00 70.00 -20.00.
		return String.format("%.2f %.2f %.2f", vector.x, vector.y, vector.z);
	}

	private static void fail(String reason) {
		// Exits with status 1 straight after the message, so no line after a call to fail runs.
		System.err.println(reason);
		System.exit(1);
	}
}
