package net.talneria.weaponry.mixin.client;

import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.bow.WeaponBowItem;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_746.class)
abstract class LocalPlayerMixin {
    /**
     * Replaces the item-use movement factor with the walk speed of the bow's ability while a
     * Weaponry bow is in use.
     */
    @ModifyConstant(method = "method_6007", constant = @Constant(floatValue = 0.2f))
    private float weaponry$bowWalkSpeed(float original) {
        WeaponBowItem bow = ModBows.of(((class_746) (Object) this).method_6030());
        return bow != null ? bow.type().ability().walkSpeedWhileDrawing() : original;
    }
}
