// Stand-in for Minecraft's ChestBlock: a chest that joins its other half into a double chest.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

public class ChestBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);
    public static final EnumProperty<ChestType> TYPE = EnumProperty.create("type", ChestType.class);

    public ChestBlock() {
        super(true);
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        values.put(FACING, Direction.NORTH);
        values.put(TYPE, ChestType.SINGLE);
        registerDefaultState(new BlockState(this, values));
    }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    public static Direction getConnectedDirection(BlockState state) {
        Direction facing = state.getValue(FACING);
        return state.getValue(TYPE) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise();
    }

    /**
     * Ignores ignoreBlocked and never treats a chest as blocked, unlike Minecraft, which returns
     * null for a chest under a solid block or a sitting cat unless ignoreBlocked is set.
     */
    @Nullable
    public static Container getContainer(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        if (!(level.getBlockEntity(pos) instanceof ChestBlockEntity chest)) return null;
        ChestType type = state.getValue(TYPE);
        if (type == ChestType.SINGLE) return chest;
        BlockPos otherPos = pos.relative(getConnectedDirection(state));
        BlockState other = level.getBlockState(otherPos);
        if (!other.is(block) || other.getValue(TYPE) == type || !(level.getBlockEntity(otherPos) instanceof ChestBlockEntity otherChest)) return chest;
        return type == ChestType.RIGHT ? new CompoundContainer(chest, otherChest) : new CompoundContainer(otherChest, chest);
    }
}
