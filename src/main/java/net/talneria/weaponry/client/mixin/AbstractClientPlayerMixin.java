package net.talneria.weaponry.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.talneria.weaponry.bow.BowState;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.bow.WeaponBowItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Narrows the player's view while they draw one of the mod's bows: the zoom grows with the draw, and the
 * bow type's ability can push it deeper once the bow has been held at full draw.
 */
@Mixin(AbstractClientPlayer.class)
abstract class AbstractClientPlayerMixin {

    /** Fov fraction removed at full physical draw, before the ability zoom. */
    @Unique
    private static final float FULL_DRAW_ZOOM = 0.15F;

    @ModifyReturnValue(method = "getFieldOfViewModifier", at = @At("RETURN"))
    private float weaponry$bowZoom(float result) {
        AbstractClientPlayer self = (AbstractClientPlayer) (Object) this;
        WeaponBowItem bow = self.isUsingItem() ? ModBows.of(self.getUseItem()) : null;
        // The FOV effect scale from the options; at zero the FOV stays flat.
        float scale = Minecraft.getInstance().options.fovEffectScale().get().floatValue();
        // Returning here also keeps a zero scale out of the division in the warp step below.
        if (bow == null || scale <= 0.0F) return result;
        int drawTicks = bow.drawTicks(self);
        // Count the buffered head start too, so the zoom follows the draw the bow actually uses.
        int drawn = self.getTicksUsingItem() + BowState.headStart(self);
        // Can exceed 1.0 once the draw is complete.
        float pull = (float) drawn / drawTicks;
        // Ease the slide in (quadratic) so the lens doesn't lurch the instant the string moves.
        float eased = pull >= 1.0F ? 1.0F : pull * pull;
        // At full draw without the ability this gives 1 - 0.15 = 0.85.
        float zoom = 1.0F - eased * FULL_DRAW_ZOOM - bow.type().ability().extraZoom(WeaponBowItem.ticksAtFullDraw(drawn, drawTicks));
        // Undo the effect scale, apply the zoom, then scale the result again.
        float warped = (result - 1.0F) / scale + 1.0F;
        // Example: result 1.0 and scale 0.5 give warped 1.0, and then 1 + 0.5 * (0.85 - 1) =
        // 0.925.
        return 1.0F + scale * (warped * zoom - 1.0F);
    }
}
