// Stand-in for Fabric API's FabricDataGenerator: packs of providers, run into one output folder.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricDataGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger("DataGenerator");
    private final FabricPackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public FabricDataGenerator(Path outputFolder, String modId) { output = new FabricPackOutput(outputFolder, modId); }

    public Pack createPack() { return new Pack(); }

    public void run() {
        for (DataProvider provider : providers) {
            try {
                provider.run();
                LOGGER.info("{} written to {}", provider.getName(), output.getOutputFolder());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public final class Pack {
        /**
         * Already completed with an empty lookup, unlike Fabric, whose packs hand providers the
         * game's registries.
         */
        private final CompletableFuture<HolderLookup.Provider> registries = CompletableFuture.completedFuture(new HolderLookup.Provider() {});

        public <T extends DataProvider> T addProvider(Factory<T> factory) { return add(factory.create(output)); }
        public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) { return add(factory.create(output, registries)); }

        private <T extends DataProvider> T add(T provider) {
            providers.add(provider);
            return provider;
        }

        @FunctionalInterface
        public interface Factory<T extends DataProvider> {
            T create(FabricPackOutput output);
        }

        @FunctionalInterface
        public interface RegistryDependentFactory<T extends DataProvider> {
            T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries);
        }
    }
}
