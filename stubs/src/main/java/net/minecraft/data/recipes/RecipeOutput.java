// Stand-in for Minecraft's RecipeOutput: receives each built recipe with its unlock advancement.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

@FunctionalInterface
public interface RecipeOutput {
    void accept(ResourceKey<Recipe<?>> key, Recipe<?> recipe, ResourceKey<Advancement> advancementKey, Advancement advancement);
}
