package net.talneria.weaponry.testing;

import java.util.ArrayList;
import java.util.List;

import net.talneria.weaponry.Weaponry;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Places or refills a row of named double chests east of spawn holding every Weaponry weapon and
 * bow, followed by a chest of arrows.
 */
public final class TestChest {
    private static final String NAME = "Weaponry Test Chest";
    private static final String ARROW_CHEST = "Weaponry Arrow Chest";
    private static final int OFFSET_EAST = 2;
    /** Blocks between chest origins along the row. */
    private static final int SPACING = 2;

    private TestChest() {
    }

    public static void placeOrRefill(MinecraftServer server) {
        // Chests go in the respawn dimension, in a row along x from the respawn position.
        ServerLevel level = server.findRespawnDimension();
        BlockPos spawn = level.getRespawnData().pos();
        int z = spawn.getZ();

        List<ItemStack> weapons = new ArrayList<>();
        // Weapons come first and bows after, so chest order follows this list.
        ModItems.all().forEach(item -> weapons.add(new ItemStack(item)));
        ModBows.all().forEach(bow -> weapons.add(new ItemStack(bow)));

        // Fill chests in order; when one runs full, the next numbered chest beside it continues.
        int next = 0;
        // Chest index; chest i sits at x = spawnX + 2 + 2i, e.g. index 2 at spawnX + 6.
        int index = 0;
        // An empty list places no weapon chests, and the arrow chest then takes index 0.
        while (next < weapons.size()) {
            Container container = chest(level, spawn.getX() + OFFSET_EAST + index * SPACING, z, name(index));
            for (int slot = 0; next < weapons.size() && slot < container.getContainerSize(); slot++) {
                container.setItem(slot, weapons.get(next++));
            }
            container.setChanged();
            index++;
        }
        Weaponry.LOGGER.info("Test chests hold {} weapons", weapons.size());

        // A chest of full arrow stacks.
        Container arrows = chest(level, spawn.getX() + OFFSET_EAST + index * SPACING, z, ARROW_CHEST);
        // Every slot of the container gets a full stack of arrows.
        for (int slot = 0; slot < arrows.getContainerSize(); slot++) {
            arrows.setItem(slot, new ItemStack(Items.ARROW, Items.ARROW.getDefaultMaxStackSize()));
        }
        arrows.setChanged();
    }

    /** Finds this name's chest in the column, or places one, then empties it. */
    private static Container chest(ServerLevel level, int x, int z, String name) {
        // Finding chests by name lets reruns reuse them instead of placing new ones.
        BlockPos pos = findExisting(level, x, z, name);
        if (pos == null) {
            pos = place(level, x, z, name);
        }
        BlockState state = level.getBlockState(pos);
        // The cast holds because the position holds a chest, either found by its chest block
        // entity or just placed.
        Container container = ChestBlock.getContainer((ChestBlock) state.getBlock(), state, level, pos, true);
        // Clearing discards whatever the chest held before it is refilled.
        container.clearContent();
        Weaponry.LOGGER.info("{} filled at {} {} {}", name, pos.getX(), pos.getY(), pos.getZ());
        return container;
    }

    private static String name(int index) {
        // The first chest is unnumbered, later ones count from 2; index 1 gives "Weaponry Test
        // Chest 2".
        return index == 0 ? NAME : NAME + " " + (index + 1);
    }

    /** Scans the column for a previously placed chest with this name. */
    private static BlockPos findExisting(ServerLevel level, int x, int z, String name) {
        // Scans the whole column top-down and returns the highest match only.
        for (int y = level.getMaxY(); y >= level.getMinY(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest
                    && chest.getCustomName() != null
                    && name.equals(chest.getCustomName().getString())) {
                return pos;
            }
        }
        return null;
    }

    /** Places a named double chest on the surface, returning its left half. */
    private static BlockPos place(ServerLevel level, int x, int z, String name) {
        BlockState left = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.WEST)
                .setValue(ChestBlock.TYPE, ChestType.LEFT);
        // The right half's side follows from the west facing, so both halves always connect.
        Direction toRight = ChestBlock.getConnectedDirection(left);
        BlockState right = left.setValue(ChestBlock.TYPE, ChestType.RIGHT);
        // Sit at the higher of the two halves' surface heights so both halves share one level.
        int y = Math.max(level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z),
                level.getHeight(Heightmap.Types.WORLD_SURFACE, x + toRight.getStepX(), z + toRight.getStepZ()));
        BlockPos leftPos = new BlockPos(x, y, z);
        BlockPos rightPos = leftPos.relative(toRight);
        // Flag 3 notifies neighbours and sends the change to clients.
        level.setBlock(leftPos, left, 3);
        level.setBlock(rightPos, right, 3);
        // Both halves carry the name.
        ItemStack named = new ItemStack(Items.CHEST);
        named.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        for (BlockPos pos : List.of(leftPos, rightPos)) {
            if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
                chest.applyComponentsFromItemStack(named);
                chest.setChanged();
            }
        }
        // The left half lies in the column x, z that findExisting scans on the next run.
        return leftPos;
    }
}
