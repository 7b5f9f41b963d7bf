// Stand-in for Minecraft's LevelData: the world spawn.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public interface LevelData {
    record RespawnData(BlockPos pos, float yaw, float pitch) {}
}
