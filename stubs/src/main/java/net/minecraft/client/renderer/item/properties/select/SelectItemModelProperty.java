// Stand-in for Minecraft's SelectItemModelProperty: a value read from an item to choose its model.
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.resources.Identifier;

public interface SelectItemModelProperty<T> {
    Identifier typeId();

    String serialize(T value);
}
