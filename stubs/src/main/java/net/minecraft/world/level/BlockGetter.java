// Stand-in for Minecraft's BlockGetter: reads blocks; clips a ray at the first block with a collision shape.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    /**
     * Samples the ray every 0.05 blocks against full blocks and always reports face UP, unlike
     * Minecraft, which traces exactly and finds the face hit.
     */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo(), path = to.subtract(from);
        int steps = Math.max(1, Mth.ceil(path.length() / 0.05));
        for (int i = 1; i <= steps; i++) {
            Vec3 point = from.add(path.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty()) return new BlockHitResult(point, Direction.UP, pos, false);
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
    }
}
