/*
 * Data generation entrypoint. It registers the BowPull and FlailSpin item model properties first,
 * then adds the model, language, recipe and item tag providers to one pack, each built through its
 * constructor reference.
 */
package net.talneria.weaponry.datagen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.talneria.weaponry.client.BowPull;
import net.talneria.weaponry.client.FlailSpin;

public class WeaponryDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
        // Item model properties used by the generated bow and flail models.
        BowPull.register();

        FlailSpin.register();

        var pack = generator.createPack();
        pack.addProvider(WeaponModelProvider::new);
        pack.addProvider(WeaponLanguageProvider::new);
        pack.addProvider(WeaponRecipeProvider::new);
        pack.addProvider(WeaponItemTagProvider::new);
    }
}
