// Stand-in for Minecraft's ShapedRecipeBuilder: a shaped crafting recipe, checked and saved with its unlock advancement.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result) { this.category = category; this.result = result.asItem(); }

    /**
     * Minecraft's builder throws when a row's width differs from the first row's; this stub
     * accepts rows of any width.
     */
    public ShapedRecipeBuilder pattern(String row) { rows.add(row); return this; }
    public ShapedRecipeBuilder define(char symbol, ItemLike item) { return define(symbol, Ingredient.of(item)); }
    /**
     * Minecraft's builder throws when a symbol is defined twice or is a space; here a later define
     * replaces the earlier one, and a space is accepted.
     */
    public ShapedRecipeBuilder define(char symbol, Ingredient ingredient) { key.put(symbol, ingredient); return this; }
    public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }

    public void save(RecipeOutput output) {
        Identifier id = BuiltInRegistries.ITEM.getKey(result);
        validate(id);
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", category.getFolderName());
        JsonObject keyJson = new JsonObject();
        key.forEach((symbol, ingredient) -> keyJson.addProperty(String.valueOf(symbol), ingredient.id()));
        json.add("key", keyJson);
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        json.add("pattern", pattern);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("count", 1);
        resultJson.addProperty("id", id.toString());
        json.add("result", resultJson);
        Recipe<?> recipe = () -> json;
        Identifier advancementId = id.withPrefix("recipes/" + category.getFolderName() + "/");
        Map<String, Criterion<?>> unlock = new LinkedHashMap<>();
        JsonObject recipeCondition = new JsonObject();
        recipeCondition.addProperty("recipe", id.toString());
        unlock.put("has_the_recipe", new Criterion<>("minecraft:recipe_unlocked", recipeCondition));
        unlock.putAll(criteria);
        Advancement advancement = new Advancement(Identifier.withDefaultNamespace("recipes/root"), unlock, id);
        output.accept(ResourceKey.create(Registries.RECIPE, id), recipe, ResourceKey.create(Registries.ADVANCEMENT, advancementId), advancement);
    }

    private void validate(Identifier id) {
        if (rows.isEmpty()) throw new IllegalStateException("No pattern for shaped recipe " + id);
        String symbols = String.join("", rows).replace(" ", "");
        for (char symbol : symbols.toCharArray()) {
            if (!key.containsKey(symbol)) throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + symbol + "'");
        }
        for (char symbol : key.keySet()) {
            if (symbols.indexOf(symbol) < 0) throw new IllegalStateException("Ingredient '" + symbol + "' is defined but not used in " + id);
        }
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
    }
}
