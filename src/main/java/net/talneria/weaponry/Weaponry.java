/*
 * Mod entry point. It loads the config and registers the mod's components, items, bows, entities,
 * effects and abilities, then logs how many weapons and bows were registered. The loaded config is
 * kept in a static field that other code reads through config(). When the config's testChest flag
 * is set, it also hooks server start to place or refill a test chest.
 */
package net.talneria.weaponry;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.talneria.weaponry.ability.Abilities;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.entity.ModEntities;
import net.talneria.weaponry.item.ModComponents;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.testing.TestChest;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Weaponry implements ModInitializer {
	public static final String MOD_ID = "weaponry";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static WeaponryConfig config;

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	public static WeaponryConfig config() {
		return config;
	}

	@Override
	public void onInitialize() {
		// Loaded before anything else so the testChest check below can read it; config() returns
		// null until this line has run.
		config = WeaponryConfig.load();
		ModComponents.register();
		ModItems.register();
		ModBows.register();
		ModEntities.register();
		ModEffects.register();
		Abilities.register();
		LOGGER.info("Registered {} weapons and {} bows", ModItems.all().size(), ModBows.all().size());

		if (config.testChest) {
			LOGGER.info("Test mode on (config/weaponry.json \"testChest\"): test chest will be placed at spawn");
			// The handler runs on every server start, not only the first, so an existing chest is
			// refilled rather than placed again.
			ServerLifecycleEvents.SERVER_STARTED.register(TestChest::placeOrRefill);
		}
	}
}
