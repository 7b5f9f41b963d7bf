// Stand-in for Fabric API's FabricTagsProvider: writes data/<namespace>/tags/item/<tag>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public abstract class FabricTagsProvider<T> implements DataProvider {
    private final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String kind;
    private final Map<TagKey<T>, TagBuilder<T>> builders = new LinkedHashMap<>();

    protected FabricTagsProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries, String kind) {
        this.output = output;
        this.registries = registries;
        this.kind = kind;
    }

    protected abstract void addTags(HolderLookup.Provider registries);

    /**
     * Builders here take only direct keys, with no replace flag; Fabric's also accept tags,
     * optional entries and setReplace.
     */
    protected TagBuilder<T> builder(TagKey<T> tag) { return builders.computeIfAbsent(tag, key -> new TagBuilder<>()); }

    @Override
    public void run() throws IOException {
        addTags(registries.join());
        for (Map.Entry<TagKey<T>, TagBuilder<T>> entry : builders.entrySet()) {
            JsonArray values = new JsonArray();
            entry.getValue().values.forEach(key -> values.add(key.identifier().toString()));
            JsonObject json = new JsonObject();
            json.addProperty("replace", false);
            json.add("values", values);
            output.writeJson("data", "tags/" + kind, entry.getKey().location(), json);
        }
    }

    @Override public String getName() { return "Tags for " + kind; }

    public static class TagBuilder<T> {
        private final Set<ResourceKey<T>> values = new LinkedHashSet<>();

        public TagBuilder<T> add(ResourceKey<T> value) {
            values.add(value);
            return this;
        }
    }

    public abstract static class ItemTagsProvider extends FabricTagsProvider<Item> {
        protected ItemTagsProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) { super(output, registries, "item"); }
    }
}
