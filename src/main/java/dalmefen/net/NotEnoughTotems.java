/*
 * Common-side startup for the mod. It registers the custom consume effect types first and then the
 * items, and it offers a helper that builds identifiers in the mod's namespace.
 */
package dalmefen.net;

import dalmefen.net.effect.ModConsumeEffects;
import dalmefen.net.item.ModItems;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotEnoughTotems implements ModInitializer {

	public static final String MOD_ID = "not-enough-totems";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ModConsumeEffects.init();
		ModItems.init();
		LOGGER.info("Not Enough Totems: totems registered");
	}

	/**
	 * Builds an identifier in this mod's namespace, so id("mirror") yields
	 * not-enough-totems:mirror.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
