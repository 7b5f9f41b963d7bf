/*
 * Mixin accessor that lets mod code read an AbstractArrow's baseDamage field by casting the arrow
 * to this interface.
 */
package net.talneria.weaponry.mixin;

import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the arrow's base damage.
 */
@Mixin(AbstractArrow.class)
public interface AbstractArrowAccessor {
    @Accessor("baseDamage")
    double weaponry$baseDamage();
}
