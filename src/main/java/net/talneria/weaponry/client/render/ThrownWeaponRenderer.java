/*
 * Draws a thrown weapon entity as its item model. extractRenderState copies each frame's values
 * from the entity into a State, and submit turns the pose and draws from that State alone. Facing
 * is blended between the previous and current tick by partialTick. A spin angle grows with the
 * entity's age while it flies and drops to zero once it is in the ground.
 */
package net.talneria.weaponry.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.talneria.weaponry.entity.ThrownWeapon;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws a thrown weapon as its item, turned along its flight and spinning end
 * over end until it lands.
 */
public class ThrownWeaponRenderer extends EntityRenderer<ThrownWeapon, ThrownWeaponRenderer.State> {
    /** Degrees the weapon turns over per tick in flight. */
    private static final float SPIN_PER_TICK = 30.0F;

    /**
     * Taken from the renderer context and used each frame to fill the State's item render state
     * from the weapon's stack.
     */
    private final ItemModelResolver itemModelResolver;

    public ThrownWeaponRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(ThrownWeapon weapon, State state, float partialTick) {
        super.extractRenderState(weapon, state, partialTick);
        // Blending from the previous tick's rotation to the current one smooths motion between
        // ticks: with partialTick 0.5, yRotO 10 and yRot 20 this gives 15.
        state.yRot = Mth.lerp(partialTick, weapon.yRotO, weapon.getYRot());
        state.xRot = Mth.lerp(partialTick, weapon.xRotO, weapon.getXRot());
        // Age times 30 degrees, so at ageInTicks 3 the spin is 90 degrees. Once the weapon is in
        // the ground the spin becomes zero, so it rests at its flight angle.
        state.spin = weapon.isInGround() ? 0.0F : state.ageInTicks * SPIN_PER_TICK;
        // The GROUND display context uses the item model's dropped-item transforms.
        itemModelResolver.updateForNonLiving(state.item, weapon.getItem(), ItemDisplayContext.GROUND, weapon);
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraRenderState) {
        // The push and pop pair keeps these rotations out of the pose that super.submit receives.
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        // The fixed 90 and 45 degree offsets turn the item model toward the flight direction. Spin
        // is subtracted from the pitch, so the weapon turns end over end around the Z axis.
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot - 45.0F - state.spin));
        state.item.submit(poseStack, nodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
        super.submit(state, poseStack, nodeCollector, cameraRenderState);
    }

    /**
     * Holds only what submit needs and is filled anew each frame by extractRenderState.
     */
    public static class State extends EntityRenderState {
        public final ItemStackRenderState item = new ItemStackRenderState();
        public float yRot;
        public float xRot;
        public float spin;
    }
}
