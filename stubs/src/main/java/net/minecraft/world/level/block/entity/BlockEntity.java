// Stand-in for Minecraft's BlockEntity: the data of a block at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos pos;
    private BlockState state;

    protected BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }

    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return state; }
    public void setBlockState(BlockState newState) { state = newState; }
    /**
     * Does nothing here, unlike Minecraft, which marks the chunk as needing to be saved.
     */
    public void setChanged() {}

    public final void applyComponentsFromItemStack(ItemStack stack) { applyImplicitComponents(stack); }

    protected void applyImplicitComponents(ItemStack stack) {}
}
