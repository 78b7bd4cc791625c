/*
 * JUnit checks of the totems and their death effects. JUnit creates a new instance for each test,
 * so each test gets a fresh server, level and player, while start runs the mod only once for the
 * whole class. Tests build scenes with spawn and mob, stage a lethal hit with kill, then check
 * health, effects, motion and entity lists. Some tests call an effect's apply directly, and its
 * boolean tells whether anything was affected. EFFECTS and DEFAULTS line up by index:
 * EFFECTS.get(i) names the type whose default value is DEFAULTS.get(i), which the decode and
 * network round-trip tests rely on.
 */
package dalmefen.net;

import static dalmefen.net.item.ModItems.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;

import dalmefen.net.effect.*;
import dalmefen.net.item.TotemItem;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.creativetab.v1.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.DeathProtection;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// One class, so that the mod starts once, as in the game.
class NotEnoughTotemsTest {
	/**
	 * Each id must resolve to a TotemItem, appear in this order right after the game's totem in
	 * the combat tab, and have an item model file.
	 */
	static final List<String> TOTEMS = List.of("fire_totem", "depths_totem", "runner_totem", "wanderer_totem", "sturdy_totem", "life_totem", "warhorn_totem",
			"vengeance_totem", "return_totem", "storm_totem", "echo_totem", "cracked_echo_totem", "mirror_totem", "stasis_totem");
	/**
	 * Names only; NotEnoughTotems.id adds the mod's namespace when they are looked up.
	 */
	static final List<String> EFFECTS = List.of("shockwave", "return_home", "lightning_strike", "restore_totem", "mirror", "stasis");
	/**
	 * restore_totem's default names the cracked echo totem, and decode passes that replacement
	 * explicitly, because restore_totem without a replacement is refused.
	 */
	static final List<ConsumeEffect> DEFAULTS = List.of(new ShockwaveConsumeEffect(6, 6, 1.5F), ReturnHomeConsumeEffect.INSTANCE, new LightningStrikeConsumeEffect(5, 8),
			new RestoreTotemConsumeEffect(BuiltInRegistries.ITEM.wrapAsHolder(CRACKED_ECHO_TOTEM)), new MirrorConsumeEffect(2, 10, 400), new StasisConsumeEffect(8, 160));
	/**
	 * A new instance per test, so entities, queued tasks and sent messages never carry over from
	 * one test to the next.
	 */
	final MinecraftServer server = new MinecraftServer();
	final ServerLevel level = new ServerLevel(server);
	final ServerPlayer player = spawn(new ServerPlayer(level), 0);

	@BeforeAll
	static void start() {
		// Registers the effect types, items and tab listener that every test reads.
		new NotEnoughTotems().onInitialize();
	}

	/**
	 * Places the entity the same way as the example's spawn, but always at y 0 and z 0, in the
	 * entity's own level.
	 */
	static <T extends LivingEntity> T spawn(T entity, double x) {
		entity.snapTo(new Vec3(x, 0, 0));
		((ServerLevel) entity.level()).addFreshEntity(entity);
		return entity;
	}

	LivingEntity mob(double x) {
		return spawn(new LivingEntity(level), x);
	}

	// A lethal hit from the mob on the holder of the totem; gives back the totem's stack.
	static ItemStack kill(ServerPlayer holder, Item totem, LivingEntity mob) {
		ItemStack stack = new ItemStack(totem);
		holder.setItemInHand(InteractionHand.OFF_HAND, stack);
		holder.hurtServer(holder.level(), holder.damageSources().mobAttack(mob), 25);
		return stack;
	}

	static Item item(String name) {
		return BuiltInRegistries.ITEM.getValue(NotEnoughTotems.id(name));
	}

	static ConsumeEffect decode(String effect) {
		// The argument closes the quote itself and may add fields: "stasis', duration_ticks: -1"
		// parses as {type: 'not-enough-totems:stasis', duration_ticks: -1}, which relies on Gson's
		// lenient reading of single quotes and bare keys.
		return ConsumeEffect.CODEC.decode(JsonParser.parseString("{type: 'not-enough-totems:" + effect + "}"));
	}

	@Test
	void startRegistersEffectTypesAndTotems() {
		EFFECTS.forEach(name -> assertNotNull(BuiltInRegistries.CONSUME_EFFECT_TYPE.getValue(NotEnoughTotems.id(name)), name));
		TOTEMS.forEach(name -> assertInstanceOf(TotemItem.class, item(name), name));
	}

	@Test
	void combatTabListsModelledTotemsAfterTheGamesTotem() {
		// An unregistered item placed after the game's totem checks that the totems go straight
		// after it, ahead of what already followed.
		Item other = new Item(new Item.Properties());
		List<ItemStack> tab = new ArrayList<>(List.of(new ItemStack(Items.TOTEM_OF_UNDYING), new ItemStack(other)));
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).invoker().modifyOutput(new FabricCreativeModeTabOutput(tab));
		List<Item> expected = new ArrayList<>(List.of(Items.TOTEM_OF_UNDYING));
		TOTEMS.forEach(name -> expected.add(item(name)));
		expected.add(other);
		assertEquals(expected, tab.stream().map(ItemStack::getItem).toList());
		TOTEMS.forEach(name -> assertNotNull(getClass().getResource("/assets/not-enough-totems/items/" + name + ".json"), name));
	}

	@Test
	void everyTotemSavesItsHolderWithFreshEffects() {
		for (String name : TOTEMS) {
			// A fresh level and player per totem keep one save's effects and entities from
			// reaching the next.
			ServerPlayer holder = spawn(new ServerPlayer(new ServerLevel(server)), 0);
			// Glowing set beforehand must be gone afterwards, and health must be exactly 1,
			// whichever totem saved the holder.
			holder.addEffect(new MobEffectInstance(GLOWING, 100, 0), null);
			assertTrue(kill(holder, item(name), spawn(new LivingEntity(holder.level()), 1)).isEmpty(), name);
			assertEquals(1.0F, holder.getHealth(), name);
			assertTrue(holder.getActiveEffects().stream().noneMatch(effect -> effect.effect() == GLOWING), name);
		}
		kill(player, WARHORN_TOTEM, mob(1));
		// The active effects are copied as a list, so their order matters here; amplifier 1 means
		// level II.
		assertEquals(List.of(new MobEffectInstance(REGENERATION, 900, 1), new MobEffectInstance(ABSORPTION, 100, 1), new MobEffectInstance(FIRE_RESISTANCE, 800, 0),
				new MobEffectInstance(STRENGTH, 900, 1), new MobEffectInstance(HASTE, 900, 1), new MobEffectInstance(SPEED, 900, 0)), List.copyOf(player.getActiveEffects()));
		assertTrue(FIRE_TOTEM.properties.fireResistant && !STORM_TOTEM.properties.fireResistant);
		// Only a bound is checked: the player must end within 16 blocks of the origin on both x
		// and z.
		kill(player, WANDERER_TOTEM, mob(1));
		assertNotSame(Vec3.ZERO, player.position());
		assertTrue(Math.abs(player.getX()) <= 16 && Math.abs(player.getZ()) <= 16);
	}

	@Test
	void vengeanceTotemPushesMobsAwayWeakerWithDistance() {
		// Both mobs stand on the x axis, the near one 3 blocks away and the edge one 6. The near
		// mob ends at 16 health with x velocity 1.0. The edge mob, on the other side of the
		// player, ends at 18 health with x velocity -0.5.
		LivingEntity near = mob(3);
		LivingEntity edge = mob(-6);
		kill(player, VENGEANCE_TOTEM, near);
		assertEquals(16.0F, near.getHealth(), 1.0E-4F);
		assertEquals(18.0F, edge.getHealth(), 1.0E-4F);
		assertEquals(1.0, near.getDeltaMovement().x, 1.0E-6);
		assertEquals(-0.5, edge.getDeltaMovement().x, 1.0E-6);
	}

	@Test
	void areaEffectsSkipAlliesArmorStandsTheDeadAndMobsOutsideTheSphere() {
		// Each candidate here must be skipped: an ally on team "home", an armor stand, a mob at
		// (4, 0, 4) whose distance of about 5.66 is beyond radius 5, and a mob given 20 lightning
		// damage.
		player.team = "home";
		mob(1).team = "home";
		spawn(new ArmorStand(level), -1);
		mob(4).snapTo(new Vec3(4, 0, 4));
		LivingEntity dead = mob(2);
		dead.hurtServer(level, dead.damageSources().lightningBolt(), 20);
		List<ConsumeEffect> effects = List.of(new ShockwaveConsumeEffect(5, 6, 1.5F), new LightningStrikeConsumeEffect(5, 8), new StasisConsumeEffect(5, 160));
		// With nothing valid to hit, each effect returns false. A mob exactly 5 blocks away then
		// makes each return true, so the sphere includes its edge.
		effects.forEach(effect -> assertFalse(effect.apply(level, ItemStack.EMPTY, player), effect.toString()));
		mob(-5);
		effects.forEach(effect -> assertTrue(effect.apply(level, ItemStack.EMPTY, player), effect.toString()));
	}

	@Test
	void returnTotemSendsOnlyAPlayerHomeOnTheNextTask() {
		ServerLevel nether = new ServerLevel(server);
		player.respawnLevel = nether;
		player.respawnPosition = new Vec3(100, 70, -20);
		player.fallDistance = 9;
		kill(player, RETURN_TOTEM, mob(1));
		// The move is queued: right after the hit the player is still in the first level, and only
		// runAllTasks takes it to the nether.
		assertSame(level, player.level());
		server.runAllTasks();
		// Afterwards the nether holds only the player, at the respawn position object itself, with
		// fall distance reset. Each level records chorus_fruit_teleport, the first at the spot
		// left and the nether at the spot reached.
		assertEquals(List.of(player), nether.entities);
		assertSame(player.respawnPosition, player.position());
		assertEquals(0, player.fallDistance);
		assertEquals(List.of("chorus_fruit_teleport at 0.0 0.0 0.0"), level.sent);
		assertEquals(List.of("chorus_fruit_teleport at 100.0 70.0 -20.0"), nether.sent);
		// A mob that is not a player is refused and gets false.
		assertFalse(ReturnHomeConsumeEffect.INSTANCE.apply(level, ItemStack.EMPTY, mob(2)));
	}

	@Test
	void stormTotemStrikesMobsWithVisualBoltsDamageAndFire() {
		LivingEntity near = mob(4);
		kill(player, STORM_TOTEM, near);
		// The mob 4 blocks away ends at 12 health with 80 fire ticks. Entity 2 is the bolt, after
		// the player and the mob, and it is visual only.
		assertEquals(12.0F, near.getHealth());
		assertEquals(80, near.getRemainingFireTicks());
		assertTrue(((LightningBolt) level.entities.get(2)).visualOnly);
	}

	@Test
	void echoTotemRestoresToOffHandThenMainHandThenInventoryElseDrops() {
		kill(player, ECHO_TOTEM, mob(1));
		// The save leaves a cracked echo totem in the off hand. With the off hand taken, two
		// direct applies fill the main hand first and then inventory slot 0.
		ItemStack held = player.getOffhandItem();
		assertSame(CRACKED_ECHO_TOTEM, held.getItem());
		DEFAULTS.get(3).apply(level, held, player);
		DEFAULTS.get(3).apply(level, held, player);
		assertSame(CRACKED_ECHO_TOTEM, player.getMainHandItem().getItem());
		assertSame(CRACKED_ECHO_TOTEM, player.getInventory().items.get(0).getItem());
		LivingEntity mob = mob(2);
		// The mob's hands are both full, so the restored totem is dropped as the level's fourth
		// entity.
		mob.setItemInHand(InteractionHand.MAIN_HAND, held);
		mob.setItemInHand(InteractionHand.OFF_HAND, held);
		DEFAULTS.get(3).apply(level, held, mob);
		assertSame(CRACKED_ECHO_TOTEM, ((ItemEntity) level.entities.get(3)).getItem().getItem());
	}

	@Test
	void mirrorTotemHitsALiveAttackerWithScaledDamageOverAFloor() {
		LivingEntity attacker = mob(1);
		kill(player, MIRROR_TOTEM, attacker);
		// The attacker dies from the reflection and holds Weakness II and Glowing for 400 ticks.
		assertFalse(attacker.isAlive());
		assertEquals(List.of(new MobEffectInstance(WEAKNESS, 400, 1), new MobEffectInstance(GLOWING, 400, 0)), List.copyOf(attacker.getActiveEffects()));
		// apply needs a live last attacker. It returns false for the player, whose attacker is now
		// dead, and for a mob never hurt. It returns true once another mob has hit the user for 3,
		// and that mob is left at 10 health.
		assertFalse(DEFAULTS.get(4).apply(level, ItemStack.EMPTY, player));
		LivingEntity user = mob(2);
		assertFalse(DEFAULTS.get(4).apply(level, ItemStack.EMPTY, user));
		LivingEntity other = mob(3);
		user.hurtServer(level, user.damageSources().mobAttack(other), 3);
		assertTrue(DEFAULTS.get(4).apply(level, ItemStack.EMPTY, user));
		assertEquals(10.0F, other.getHealth());
	}

	@Test
	void stasisTotemFreezesMobs() {
		LivingEntity mob = mob(5);
		// Motion set before the hit must end as Vec3.ZERO itself. The mob 5 blocks away gets
		// Slowness VII, Weakness II and Mining Fatigue III, each for 160 ticks.
		mob.setDeltaMovement(new Vec3(0.3, 0, 0));
		kill(player, STASIS_TOTEM, mob);
		assertEquals(List.of(new MobEffectInstance(SLOWNESS, 160, 6), new MobEffectInstance(WEAKNESS, 160, 1), new MobEffectInstance(MINING_FATIGUE, 160, 2)),
				List.copyOf(mob.getActiveEffects()));
		assertSame(Vec3.ZERO, mob.getDeltaMovement());
	}

	@Test
	void itemDataNamesEffectsByTypeWithDefaultsAndRefusals() {
		ItemStack stack = new ItemStack(FIRE_TOTEM);
		// Item data replaces the totem's own effects. Only a stasis of radius 3 applies, so the
		// player gains no effects and the mob 2 blocks away gets three.
		stack.set(DataComponents.DEATH_PROTECTION, DeathProtection.CODEC.decode(JsonParser.parseString("{death_effects: [{type: 'not-enough-totems:stasis', radius: 3}]}").getAsJsonObject()));
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		LivingEntity near = mob(2);
		player.hurtServer(level, player.damageSources().mobAttack(near), 25);
		assertTrue(player.isAlive() && player.getActiveEffects().isEmpty() && mob(4).getActiveEffects().isEmpty());
		assertEquals(3, near.getActiveEffects().size());
		for (int i = 0; i < EFFECTS.size(); i++) {
			// Each type decoded from only its type and a replacement must equal its default, so
			// types that take no replacement must accept the extra field.
			assertEquals(DEFAULTS.get(i), decode(EFFECTS.get(i) + "', replacement: 'not-enough-totems:cracked_echo_totem'"));
		}
		// Each refusal must throw IllegalArgumentException: a zero radius, a negative duration,
		// and restore_totem with no replacement.
		for (String bad : List.of("shockwave', radius: 0", "stasis', duration_ticks: -1", "restore_totem'")) {
			assertThrows(IllegalArgumentException.class, () -> decode(bad), bad);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	void networkCodecsRoundTripEachEffect() {
		for (int i = 0; i < EFFECTS.size(); i++) {
			// The cast is unchecked because the registry holds types of any effect class. Each
			// default is written to a Netty buffer and must read back equal.
			ConsumeEffect.Type<ConsumeEffect> type = (ConsumeEffect.Type<ConsumeEffect>) BuiltInRegistries.CONSUME_EFFECT_TYPE.getValue(NotEnoughTotems.id(EFFECTS.get(i)));
			RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
			type.streamCodec().encode(buf, DEFAULTS.get(i));
			assertEquals(DEFAULTS.get(i), type.streamCodec().decode(buf));
		}
	}
}
