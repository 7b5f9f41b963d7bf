package net.talneria.weaponry.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.talneria.weaponry.entity.RopeDart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Draws a rope dart's head (its item model in the {@code none} display
 * context) and the rope from the head back to its owner's hand.
 */
public class RopeDartRenderer extends EntityRenderer<RopeDart, RopeDartRenderer.State> {
    private static final int ROPE_COLOR = 0xFF8B6B3E;
    private static final int ROPE_SEGMENTS = 16;
    /** How far the middle of a slack rope hangs below the straight line. */
    private static final float ROPE_SAG = 0.3F;
    /** How thick the rope is drawn, in pixels at 1080p. */
    private static final float ROPE_WIDTH = 2.5F;

    private final ItemModelResolver itemModelResolver;

    public RopeDartRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(RopeDart dart, State state, float partialTick) {
        super.extractRenderState(dart, state, partialTick);
        state.yRot = Mth.lerp(partialTick, dart.yRotO, dart.getYRot());
        state.xRot = Mth.lerp(partialTick, dart.xRotO, dart.getXRot());
        itemModelResolver.updateForNonLiving(state.head, dart.getItem(), ItemDisplayContext.NONE, dart);
        state.rope = dart.getOwner() instanceof LivingEntity owner
                ? hand(owner, partialTick).subtract(state.x, state.y, state.z)
                : null;
    }

    /** The owner's right hand: beside the body, at a little over half its height. */
    private static Vec3 hand(LivingEntity owner, float partialTick) {
        float yaw = owner.yBodyRot * Mth.DEG_TO_RAD;
        return new Vec3(Mth.lerp(partialTick, owner.xo, owner.getX()) - Mth.cos(yaw) * 0.35,
                Mth.lerp(partialTick, owner.yo, owner.getY()) + owner.getBbHeight() * 0.55,
                Mth.lerp(partialTick, owner.zo, owner.getZ()) - Mth.sin(yaw) * 0.35);
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot - 45.0F));
        state.head.submit(poseStack, nodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
        Vec3 rope = state.rope;
        if (rope != null) {
            nodeCollector.submitCustomGeometry(poseStack, RenderTypes.lines(), (pose, lines) -> {
                for (int i = 0; i < ROPE_SEGMENTS; i++) {
                    Vec3 from = ropePoint(rope, (float) i / ROPE_SEGMENTS);
                    Vec3 to = ropePoint(rope, (float) (i + 1) / ROPE_SEGMENTS);
                    Vec3 normal = to.subtract(from).normalize();
                    ropeVertex(lines, pose, from, normal);
                    ropeVertex(lines, pose, to, normal);
                }
            });
        }
        super.submit(state, poseStack, nodeCollector, cameraRenderState);
    }

    /** A point {@code t} of the way from the head to the hand, sagging most in the middle. */
    private static Vec3 ropePoint(Vec3 rope, float t) {
        return new Vec3(rope.x * t, rope.y * t - ROPE_SAG * 4.0F * t * (1.0F - t), rope.z * t);
    }

    /** One end of a rope segment, with the segment's direction as its normal. */
    private static void ropeVertex(VertexConsumer lines, PoseStack.Pose pose, Vec3 at, Vec3 normal) {
        lines.addVertex(pose, (float) at.x, (float) at.y, (float) at.z)
                .setColor(ROPE_COLOR).setNormal(pose, (float) normal.x, (float) normal.y, (float) normal.z)
                .setLineWidth(ROPE_WIDTH);
    }

    public static class State extends EntityRenderState {
        public final ItemStackRenderState head = new ItemStackRenderState();
        public float yRot;
        public float xRot;
        /** From the head to the owner's hand, or null without an owner. */
        @Nullable
        public Vec3 rope;
    }
}
