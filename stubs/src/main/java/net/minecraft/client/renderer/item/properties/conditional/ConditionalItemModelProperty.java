// Stand-in for Minecraft's ConditionalItemModelProperty: a true/false test on an item, as its model file names it.
package net.minecraft.client.renderer.item.properties.conditional;

import com.google.gson.JsonObject;

@FunctionalInterface
public interface ConditionalItemModelProperty {
    void write(JsonObject json);
}
