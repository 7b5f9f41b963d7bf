// Stand-in for Minecraft's DisplayContext model property: where the item is shown.
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

public record DisplayContext() implements SelectItemModelProperty<ItemDisplayContext> {
    @Override public Identifier typeId() { return Identifier.withDefaultNamespace("display_context"); }
    @Override public String serialize(ItemDisplayContext value) { return value.getSerializedName(); }
}
