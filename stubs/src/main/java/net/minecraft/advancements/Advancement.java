// Stand-in for Minecraft's Advancement: here a recipe's unlock: any of its criteria grants the recipe.
package net.minecraft.advancements;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.resources.Identifier;

public record Advancement(Identifier parent, Map<String, Criterion<?>> criteria, Identifier rewardRecipe) {
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("parent", parent.toString());
        JsonObject criteriaJson = new JsonObject();
        JsonArray anyOf = new JsonArray();
        criteria.forEach((name, criterion) -> {
            criteriaJson.add(name, criterion.toJson());
            anyOf.add(name);
        });
        json.add("criteria", criteriaJson);
        // Requirements here are always one group naming every criterion, so any one criterion is
        // enough; Minecraft's Advancement carries its requirements as their own field.
        JsonArray requirements = new JsonArray();
        requirements.add(anyOf);
        json.add("requirements", requirements);
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        recipes.add(rewardRecipe.toString());
        rewards.add("recipes", recipes);
        json.add("rewards", rewards);
        return json;
    }
}
