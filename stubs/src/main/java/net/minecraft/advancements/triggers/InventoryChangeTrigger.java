// Stand-in for Minecraft's InventoryChangeTrigger: met once the inventory holds an item (or an item of a tag).
package net.minecraft.advancements.triggers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.item.crafting.Ingredient;

public final class InventoryChangeTrigger {
    private InventoryChangeTrigger() {}

    public record TriggerInstance(Ingredient items) {
        public static Criterion<TriggerInstance> hasItems(Ingredient items) {
            JsonObject predicate = new JsonObject();
            predicate.addProperty("items", items.id());
            JsonArray list = new JsonArray();
            list.add(predicate);
            JsonObject conditions = new JsonObject();
            conditions.add("items", list);
            return new Criterion<>("minecraft:inventory_changed", conditions);
        }
    }
}
