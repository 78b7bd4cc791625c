/*
 * Registers a set of totem items, each carrying a death-protection component, and lists them in
 * the combat creative tab right after the vanilla totem. Each static field calls register, which
 * builds the item's properties, wraps them in a TotemItem and stores it in the item registry. The
 * protection helpers build the consume effects in a fixed order: first clear all status effects,
 * then apply the shared base effects plus the totem's own, then run any extra effects. Static
 * fields initialise top to bottom when the class loads, which lets ECHO_TOTEM refer to
 * CRACKED_ECHO_TOTEM. init only hooks the tab event.
 */
package dalmefen.net.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import dalmefen.net.NotEnoughTotems;
import dalmefen.net.effect.LightningStrikeConsumeEffect;
import dalmefen.net.effect.MirrorConsumeEffect;
import dalmefen.net.effect.RestoreTotemConsumeEffect;
import dalmefen.net.effect.ReturnHomeConsumeEffect;
import dalmefen.net.effect.ShockwaveConsumeEffect;
import dalmefen.net.effect.StasisConsumeEffect;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.DeathProtection;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.ClearAllStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.item.consume_effects.TeleportRandomlyConsumeEffect;

public final class ModItems {
    /**
     * Durations are in game ticks at 20 per second, so MINUTES is 60 * 20. For example, 45 *
     * SECONDS is 900 ticks and 5 * MINUTES is 6000 ticks.
     */
    private static final int SECONDS = 20;
    private static final int MINUTES = 1200;

    /**
     * Every totem grants these before its own effects. Amplifiers count from zero, so 1 means
     * level II. This list must be declared above the totem fields: protection copies it while
     * those fields initialise, and if it were still null, new ArrayList would throw.
     */
    private static final List<MobEffectInstance> BASE_EFFECTS = List.of(
        new MobEffectInstance(MobEffects.REGENERATION, 45 * SECONDS, 1),
        new MobEffectInstance(MobEffects.ABSORPTION, 5 * SECONDS, 1),
        new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 40 * SECONDS, 0)
    );

    /**
     * The Item.Properties::fireResistant method reference fits UnaryOperator<Item.Properties>. It
     * is applied after register has set its defaults.
     */
    public static final Item FIRE_TOTEM = register(
        "fire_totem",
        Item.Properties::fireResistant,
        protection(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 5 * MINUTES, 0))
    );

    public static final Item DEPTHS_TOTEM = register(
        "depths_totem",
        protection(
            new MobEffectInstance(MobEffects.WATER_BREATHING, 5 * MINUTES, 0),
            new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 2 * MINUTES, 0),
            new MobEffectInstance(MobEffects.NIGHT_VISION, 5 * MINUTES, 0)
        )
    );

    public static final Item RUNNER_TOTEM = register(
        "runner_totem",
        protection(
            new MobEffectInstance(MobEffects.SPEED, 30 * SECONDS, 2),
            new MobEffectInstance(MobEffects.INVISIBILITY, 20 * SECONDS, 0),
            new MobEffectInstance(MobEffects.SLOW_FALLING, 30 * SECONDS, 0)
        )
    );

    public static final Item WANDERER_TOTEM = register(
        "wanderer_totem",
        protection(
            List.of(new TeleportRandomlyConsumeEffect(32.0F)),
            new MobEffectInstance(MobEffects.SLOW_FALLING, 20 * SECONDS, 0)
        )
    );

    public static final Item STURDY_TOTEM = register(
        "sturdy_totem",
        protection(
            new MobEffectInstance(MobEffects.RESISTANCE, 30 * SECONDS, 2),
            new MobEffectInstance(MobEffects.ABSORPTION, 60 * SECONDS, 3)
        )
    );

    public static final Item LIFE_TOTEM = register(
        "life_totem",
        protection(
            new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1, 3),
            new MobEffectInstance(MobEffects.SATURATION, SECONDS, 0),
            new MobEffectInstance(MobEffects.REGENERATION, 30 * SECONDS, 2)
        )
    );

    public static final Item WARHORN_TOTEM = register(
        "warhorn_totem",
        protection(
            new MobEffectInstance(MobEffects.STRENGTH, 45 * SECONDS, 1),
            new MobEffectInstance(MobEffects.HASTE, 45 * SECONDS, 1),
            new MobEffectInstance(MobEffects.SPEED, 45 * SECONDS, 0)
        )
    );

    public static final Item VENGEANCE_TOTEM = register(
        "vengeance_totem",
        protection(
            List.of(new ShockwaveConsumeEffect(6.0F, 6.0F, 1.5F)),
            new MobEffectInstance(MobEffects.RESISTANCE, 10 * SECONDS, 1)
        )
    );

    public static final Item RETURN_TOTEM = register(
        "return_totem",
        protection(List.of(ReturnHomeConsumeEffect.INSTANCE))
    );

    public static final Item STORM_TOTEM = register(
        "storm_totem",
        protection(
            List.of(new LightningStrikeConsumeEffect(5.0F, 8.0F)),
            new MobEffectInstance(MobEffects.RESISTANCE, 10 * SECONDS, 1)
        )
    );

    /**
     * Protection here is the clear step plus the base effects only. This field must stay above
     * ECHO_TOTEM, which needs the item already registered in order to wrap it as a holder.
     */
    public static final Item CRACKED_ECHO_TOTEM = register("cracked_echo_totem", protection());

    /**
     * Besides the usual effects, using this totem runs a restore effect that is given the cracked
     * echo totem's registry holder.
     */
    public static final Item ECHO_TOTEM = register(
        "echo_totem",
        protection(List.of(new RestoreTotemConsumeEffect(BuiltInRegistries.ITEM.wrapAsHolder(CRACKED_ECHO_TOTEM))))
    );

    public static final Item MIRROR_TOTEM = register(
        "mirror_totem",
        protection(List.of(new MirrorConsumeEffect(2.0F, 10.0F, 20 * SECONDS)))
    );

    public static final Item STASIS_TOTEM = register(
        "stasis_totem",
        protection(
            List.of(new StasisConsumeEffect(8.0F, 8 * SECONDS)),
            new MobEffectInstance(MobEffects.SPEED, 8 * SECONDS, 1)
        )
    );

    private ModItems() {
    }

    public static void init() {
        // insertAfter places the items in exactly this order directly after the vanilla totem,
        // which keeps the cracked echo totem next to its intact form.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(output -> output.insertAfter(
            Items.TOTEM_OF_UNDYING,
            FIRE_TOTEM,
            DEPTHS_TOTEM,
            RUNNER_TOTEM,
            WANDERER_TOTEM,
            STURDY_TOTEM,
            LIFE_TOTEM,
            WARHORN_TOTEM,
            VENGEANCE_TOTEM,
            RETURN_TOTEM,
            STORM_TOTEM,
            ECHO_TOTEM,
            CRACKED_ECHO_TOTEM,
            MIRROR_TOTEM,
            STASIS_TOTEM
        ));
    }

    /**
     * If no effects are passed, the varargs array is empty, so the result is only the clear step
     * and the base effects.
     */
    private static DeathProtection protection(MobEffectInstance... extraEffects) {
        return protection(List.of(), extraEffects);
    }

    /**
     * The clear effect has to come first. If it ran after the apply effect, it would remove the
     * effects just granted. For DEPTHS_TOTEM, the apply step holds six effects: three base
     * effects, then its three own. Extra consume effects such as teleports run after both steps.
     * List.copyOf makes the stored list unmodifiable.
     */
    private static DeathProtection protection(List<ConsumeEffect> extraConsumeEffects, MobEffectInstance... extraEffects) {
        List<MobEffectInstance> effects = new ArrayList<>(BASE_EFFECTS);
        effects.addAll(List.of(extraEffects));

        List<ConsumeEffect> consumeEffects = new ArrayList<>();
        consumeEffects.add(ClearAllStatusEffectsConsumeEffect.INSTANCE);
        consumeEffects.add(new ApplyStatusEffectsConsumeEffect(effects));
        consumeEffects.addAll(extraConsumeEffects);
        return new DeathProtection(List.copyOf(consumeEffects));
    }

    /**
     * UnaryOperator.identity() leaves the default properties unchanged.
     */
    private static Item register(String name, DeathProtection protection) {
        return register(name, UnaryOperator.identity(), protection);
    }

    /**
     * The id, a stack size of one, rare rarity and the death protection are set before
     * extraProperties runs, so the operator sees, and can change, all of them. The same key is
     * used both for setId and for registration, so the item's id matches its registry entry.
     */
    private static Item register(String name, UnaryOperator<Item.Properties> extraProperties, DeathProtection protection) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, NotEnoughTotems.id(name));
        Item.Properties properties = new Item.Properties()
            .setId(key)
            .stacksTo(1)
            .rarity(Rarity.RARE)
            .component(DataComponents.DEATH_PROTECTION, protection);

        return Registry.register(BuiltInRegistries.ITEM, key, new TotemItem(extraProperties.apply(properties)));
    }
}
