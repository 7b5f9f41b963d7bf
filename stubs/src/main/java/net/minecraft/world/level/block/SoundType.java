// Stand-in for Minecraft's SoundType: the sounds of a block.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public record SoundType(SoundEvent getHitSound) {
    public static final SoundType STONE = new SoundType(SoundEvents.STONE_HIT);
}
