package net.talneria.weaponry.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.talneria.weaponry.bow.BowState;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.bow.WeaponBowItem;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_742.class)
abstract class AbstractClientPlayerMixin {
    @Unique
    private static final float FULL_DRAW_ZOOM = 0.15F;

    /**
     * Zooms in while a Weaponry bow is drawn: the squared draw progress times
     * {@link #FULL_DRAW_ZOOM}, plus the bow ability's extra zoom once fully drawn. The FOV
     * effect scale is divided out of the result and applied again after the zoom.
     */
    @ModifyReturnValue(method = "method_3118", at = @At("RETURN"))
    private float weaponry$bowZoom(float result) {
        class_742 self = (class_742) (Object) this;
        WeaponBowItem bow = self.method_6115() ? ModBows.of(self.method_6030()) : null;
        float scale = class_310.method_1551().field_1690.field_26676;
        // Scale is a divisor below, so a zero or negative scale returns the vanilla value
        // unchanged.
        if (bow == null || scale <= 0f) {
            return result;
        }
        int drawTicks = bow.drawTicks(self);
        int drawn = self.method_6048() + BowState.headStart(self);
        float t = (float) drawn / drawTicks;
        // The draw count can exceed drawTicks; progress then clamps to 1. Squaring eases the zoom
        // in: half drawn gives 0.25, so zoom is 1 - 0.25 * 0.15 = 0.9625 before extra zoom.
        float progress = t >= 1f ? 1f : t * t;
        float zoom = 1f - progress * FULL_DRAW_ZOOM
                - bow.type().ability().extraZoom(WeaponBowItem.ticksAtFullDraw(drawn, drawTicks));
        // Example: scale 0.5 and result 1.1 give unscaled 1.2; with zoom 0.85 that is 1.02,
        // returned as 1.01.
        float unscaled = (result - 1f) / scale + 1f;
        return 1f + scale * (unscaled * zoom - 1f);
    }
}
