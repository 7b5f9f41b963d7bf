// Stand-in for Minecraft's ItemStackRenderState: the item model chosen for a draw, submitted as one item.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    ItemStack item = ItemStack.EMPTY;
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;

    public boolean isEmpty() { return item.isEmpty(); }

    public void submit(PoseStack poseStack, SubmitNodeCollector nodeCollector, int lightCoords, int overlayCoords, int outlineColor) {
        if (!isEmpty()) nodeCollector.submitItem(poseStack, displayContext, lightCoords, overlayCoords, outlineColor);
    }
}
