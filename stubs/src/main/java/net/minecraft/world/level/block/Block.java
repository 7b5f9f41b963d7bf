// Stand-in for Minecraft's Block: a registered block with its default state, collision and sounds.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final boolean hasCollision;
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(boolean hasCollision) { this.hasCollision = hasCollision; }

    public BlockState defaultBlockState() { return defaultState; }
    protected void registerDefaultState(BlockState state) { defaultState = state; }
    public VoxelShape getCollisionShape() { return hasCollision ? Shapes.block() : Shapes.empty(); }
    /**
     * Every block sounds like stone here, unlike Minecraft, where each block has its own sound
     * type.
     */
    public SoundType getSoundType() { return SoundType.STONE; }
    public Holder.Reference<Block> builtInRegistryHolder() { return BuiltInRegistries.BLOCK.wrapAsHolder(this); }
}
