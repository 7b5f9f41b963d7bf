/*
 * Mixin accessor that lets mod code read a LivingEntity's jumping flag by casting the entity to
 * this interface.
 */
package net.talneria.weaponry.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the protected {@code jumping} flag.
 */
@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    @Accessor("jumping")
    boolean weaponry$jumping();
}
