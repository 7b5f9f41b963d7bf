// Stand-in for Minecraft's ItemOwner: what holds a rendered item.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

public interface ItemOwner {
    @Nullable
    default LivingEntity asLivingEntity() { return null; }
}
