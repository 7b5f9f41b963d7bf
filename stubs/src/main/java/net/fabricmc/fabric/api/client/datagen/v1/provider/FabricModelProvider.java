// Stand-in for Fabric API's FabricModelProvider: writes assets/<mod>/items/*.json and assets/<mod>/models/*.json.
package net.fabricmc.fabric.api.client.datagen.v1.provider;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public abstract class FabricModelProvider implements DataProvider {
    private final FabricPackOutput output;

    protected FabricModelProvider(FabricPackOutput output) { this.output = output; }

    public abstract void generateBlockStateModels(BlockModelGenerators generator);

    public abstract void generateItemModels(ItemModelGenerators generator);

    /**
     * Runs synchronously with no arguments, unlike Minecraft's DataProvider.run, which takes a
     * CachedOutput and returns a CompletableFuture.
     */
    @Override
    public void run() throws IOException {
        Map<Item, ItemModel.Unbaked> items = new LinkedHashMap<>();
        Map<Identifier, JsonObject> models = new LinkedHashMap<>();
        // Block state output is discarded here, unlike Fabric, which writes blockstate files as
        // well.
        generateBlockStateModels(new BlockModelGenerators());
        generateItemModels(new ItemModelGenerators((item, model) -> {
            if (items.put(item, model) != null) throw new IllegalStateException("Duplicate item model for " + item);
        }, (id, model) -> {
            if (models.put(id, model) != null) throw new IllegalStateException("Duplicate model " + id);
        }));
        for (Map.Entry<Item, ItemModel.Unbaked> e : items.entrySet()) {
            JsonObject definition = new JsonObject();
            definition.add("model", e.getValue().toJson());
            output.writeJson("assets", "items", BuiltInRegistries.ITEM.getKey(e.getKey()), definition);
        }
        for (Map.Entry<Identifier, JsonObject> e : models.entrySet()) output.writeJson("assets", "models", e.getKey(), e.getValue());
    }

    @Override public String getName() { return "Model Definitions"; }
}
