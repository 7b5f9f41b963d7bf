/*
 * When WarPickAbility reports a stack as flipped, class_1799's method_7951 answers with its
 * WeaponItem's isCorrectToolForDrops checked against class_3481.field_33715. Stacks that are not
 * flipped fall through to the original method.
 */
package net.talneria.weaponry.mixin;

import net.talneria.weaponry.ability.WarPickAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
abstract class ItemStackMixin {
    @Inject(method = "method_7951", at = @At("HEAD"), cancellable = true)
    private void weaponry$flippedWarPick(class_2680 state, CallbackInfoReturnable<Boolean> cir) {
        class_1799 stack = (class_1799) (Object) this;
        if (WarPickAbility.isFlipped(stack)) {
            // The cast assumes every flipped stack holds a WeaponItem. Setting the return value
            // cancels the original method.
            cir.setReturnValue(((WeaponItem) stack.method_7909()).isCorrectToolForDrops(state, class_3481.field_33715));
        }
    }
}
