// Stand-in for Minecraft's ItemModel: an unbaked item model is what its item definition file holds.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;

public interface ItemModel {
    @FunctionalInterface
    interface Unbaked {
        JsonObject toJson();
    }
}
