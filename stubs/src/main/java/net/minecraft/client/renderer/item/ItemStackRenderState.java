// Stand-in for Minecraft's ItemStackRenderState: the item model chosen for a draw, drawn as a flat square.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    ItemStack item = ItemStack.EMPTY;
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;

    public boolean isEmpty() { return item.isEmpty(); }
    public ItemDisplayContext displayContext() { return displayContext; }

    public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (isEmpty()) return;
        VertexConsumer quad = buffers.getBuffer(RenderType.cutout());
        PoseStack.Pose pose = poseStack.last();
        for (float[] corner : new float[][] {{-0.5F, -0.5F}, {0.5F, -0.5F}, {0.5F, 0.5F}, {-0.5F, 0.5F}}) {
            quad.addVertex(pose, corner[0], corner[1], 0).setColor(-1).setLight(packedLight);
        }
    }
}
