// Stand-in for Minecraft's Recipe: a recipe as its data file writes it.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

/**
 * The game's Recipe has no toJson method.
 */
public interface Recipe<T> {
    JsonObject toJson();
}
