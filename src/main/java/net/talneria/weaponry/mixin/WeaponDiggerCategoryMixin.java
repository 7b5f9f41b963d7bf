/*
 * Makes method_8177 of class_1886's nested class $12 also accept a WeaponItem whose type's ability
 * reports diggerEnchantable, returning true before the original check runs.
 */
package net.talneria.weaponry.mixin;

import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.class_1792;
import net.minecraft.class_1886;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net/minecraft/class_1886$12")
public abstract class WeaponDiggerCategoryMixin {
    @Inject(method = "method_8177(Lnet/minecraft/class_1792;)Z", at = @At("HEAD"), cancellable = true)
    private void weaponry$acceptDiggingWeapons(final class_1792 item, final CallbackInfoReturnable<Boolean> cir) {
        // Comparing this against class_1886.field_9069 limits the override to that one instance,
        // so other items and abilities keep the original result.
        if (item instanceof WeaponItem weapon
                && (weapon.type().ability().diggerEnchantable() && (Object) this == class_1886.field_9069)) {
            cir.setReturnValue(true);
        }
    }
}
