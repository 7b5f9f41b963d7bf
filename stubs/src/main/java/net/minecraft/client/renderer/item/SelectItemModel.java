// Stand-in for Minecraft's SelectItemModel: the model for a property's value.
package net.minecraft.client.renderer.item;

import java.util.List;

public final class SelectItemModel {
    private SelectItemModel() {}

    public record SwitchCase<T>(List<T> values, ItemModel.Unbaked model) {}
}
