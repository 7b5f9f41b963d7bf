// Stand-in for Minecraft's ItemModelGenerators: writes flat item models from templates, and item definitions.
package net.minecraft.client.data.models;

import java.util.function.BiConsumer;

import com.google.gson.JsonObject;

import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    public final ItemModelOutput itemModelOutput;
    private final BiConsumer<Identifier, JsonObject> modelOutput;

    public ItemModelGenerators(ItemModelOutput itemModelOutput, BiConsumer<Identifier, JsonObject> modelOutput) {
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    public void generateFlatItem(Item item, ModelTemplate template) { itemModelOutput.accept(item, ItemModelUtils.plainModel(createFlatItemModel(item, template))); }

    public Identifier createFlatItemModel(Item item, ModelTemplate template) { return createFlatItemModel(item, "", template); }

    public Identifier createFlatItemModel(Item item, String suffix, ModelTemplate template) {
        Identifier model = BuiltInRegistries.ITEM.getKey(item).withPrefix("item/").withSuffix(suffix);
        JsonObject json = new JsonObject();
        template.model().ifPresent(parent -> json.addProperty("parent", parent.toString()));
        JsonObject textures = new JsonObject();
        for (TextureSlot slot : template.slots()) textures.addProperty(slot.id(), model.toString());
        json.add("textures", textures);
        modelOutput.accept(model, json);
        return model;
    }
}
