package net.talneria.weaponry.mixin.client;

import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.bow.WeaponBowItem;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(LocalPlayer.class)
abstract class LocalPlayerMixin {
    /**
     * Replaces the item-use movement factor with the walk speed of the bow's ability while a
     * Weaponry bow is in use.
     */
    @ModifyConstant(method = "aiStep", constant = @Constant(floatValue = 0.2f))
    private float weaponry$bowWalkSpeed(float original) {
        WeaponBowItem bow = ModBows.of(((LocalPlayer) (Object) this).getUseItem());
        // Without a Weaponry bow in use, the vanilla factor is kept.
        return bow != null ? bow.type().ability().walkSpeedWhileDrawing() : original;
    }
}
