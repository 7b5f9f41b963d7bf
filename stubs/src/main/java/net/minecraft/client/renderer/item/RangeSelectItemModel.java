// Stand-in for Minecraft's RangeSelectItemModel: the model from the highest threshold a property reaches.
package net.minecraft.client.renderer.item;

public final class RangeSelectItemModel {
    private RangeSelectItemModel() {}

    public record Entry(float threshold, ItemModel.Unbaked model) {}
}
