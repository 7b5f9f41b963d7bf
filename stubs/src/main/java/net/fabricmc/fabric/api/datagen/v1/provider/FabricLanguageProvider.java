// Stand-in for Fabric API's FabricLanguageProvider: writes assets/<mod>/lang/en_us.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public abstract class FabricLanguageProvider implements DataProvider {
    private final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;

    protected FabricLanguageProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    public abstract void generateTranslations(HolderLookup.Provider registries, TranslationBuilder builder);

    @Override
    public void run() throws IOException {
        Map<String, String> entries = new TreeMap<>();
        generateTranslations(registries.join(), (key, value) -> {
            if (entries.put(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
        });
        JsonObject json = new JsonObject();
        entries.forEach(json::addProperty);
        // Always writes en_us here, while Fabric's provider also has a constructor that takes
        // another language code.
        output.writeJson("assets", "lang", Identifier.fromNamespaceAndPath(output.getModId(), "en_us"), json);
    }

    @Override public String getName() { return "Language (en_us)"; }

    @FunctionalInterface
    public interface TranslationBuilder {
        void add(String key, String value);

        default void add(Item item, String value) { add(item.getDescriptionId(), value); }
        default void add(EntityType<?> type, String value) { add(type.getDescriptionId(), value); }
    }
}
