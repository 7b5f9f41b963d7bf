// Stand-in for Fabric API's FabricRecipeProvider: writes data/<mod>/recipe/*.json and their unlock advancements.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public abstract class FabricRecipeProvider implements DataProvider {
    private final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;

    protected FabricRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, BootstrapContext<Recipe<?>> recipes, BootstrapContext<Advancement> advancements);

    @Override
    public void run() throws IOException {
        Map<ResourceKey<Recipe<?>>, Recipe<?>> recipes = new LinkedHashMap<>();
        Map<ResourceKey<Advancement>, Advancement> advancements = new LinkedHashMap<>();
        // A repeated key silently replaces the earlier recipe or advancement here, while
        // Minecraft's recipe provider throws on a duplicate recipe.
        createRecipeProvider(registries.join(), recipes::put, advancements::put).buildRecipes();
        for (Map.Entry<ResourceKey<Recipe<?>>, Recipe<?>> e : recipes.entrySet()) output.writeJson("data", "recipe", e.getKey().identifier(), e.getValue().toJson());
        for (Map.Entry<ResourceKey<Advancement>, Advancement> e : advancements.entrySet()) output.writeJson("data", "advancement", e.getKey().identifier(), e.getValue().toJson());
    }
}
