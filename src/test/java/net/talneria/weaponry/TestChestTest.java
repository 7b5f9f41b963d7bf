/*
 * Starts the test world with the flag on, then finds the named double chests it builds east of
 * spawn and checks their contents. chests() scans a fixed box near spawn, and container() and
 * items() read a chest back as one combined container and a slot-ordered item list. assertFilled()
 * requires every weapon, then every bow, spread across three named chests in registry list order,
 * plus a chest holding only full stacks of arrows. A second server start must rebuild the same
 * chests at the same positions with the same contents.
 */
package net.talneria.weaponry;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TestChestTest {
    private static final String NAME = "Weaponry Test Chest";

    @BeforeAll
    static void start() {
        TestWorld.start(true);
    }

    /** Every named chest half near spawn, by name. */
    private static Map<String, List<BlockPos>> chests() {
        Map<String, List<BlockPos>> found = new HashMap<>();
        // The scan runs with x outermost, so each name's list starts with its westmost half.
        for (int x = -4; x <= 40; x++) for (int y = 60; y <= 80; y++) for (int z = -4; z <= 4; z++) {
            if (TestWorld.level.getBlockEntity(new BlockPos(x, y, z)) instanceof ChestBlockEntity chest && chest.getCustomName() != null) {
                found.computeIfAbsent(chest.getCustomName().getString(), name -> new ArrayList<>()).add(new BlockPos(x, y, z));
            }
        }
        return found;
    }

    private static Container container(String name) {
        BlockPos pos = chests().get(name).get(0);
        var state = TestWorld.level.getBlockState(pos);
        // Passing true returns the combined double chest even if something blocks the lid, giving
        // 54 slots from one half's position.
        return ChestBlock.getContainer((ChestBlock) state.getBlock(), state, TestWorld.level, pos, true);
    }

    private static List<Item> items(Container container) {
        List<Item> items = new ArrayList<>();
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            // Empty slots are skipped, so the list keeps item order but not slot positions or
            // counts.
            if (!container.getItem(slot).isEmpty()) items.add(container.getItem(slot).getItem());
        }
        return items;
    }

    private static void assertFilled() {
        // Expected order is all weapons followed by all bows, which the chest contents must match
        // exactly.
        List<Item> expected = new ArrayList<>(ModItems.all());
        expected.addAll(ModBows.all());
        List<Item> found = new ArrayList<>();
        for (String name : List.of(NAME, NAME + " 2", NAME + " 3")) {
            Container chest = container(name);
            assertEquals(54, chest.getContainerSize(), name);
            found.addAll(items(chest));
        }
        assertEquals(expected, found);
        // The middle chest has no empty slot: all 54 hold an item.
        assertEquals(54, items(container(NAME + " 2")).size());
        Container arrows = container("Weaponry Arrow Chest");
        for (int slot = 0; slot < arrows.getContainerSize(); slot++) {
            ItemStack stack = arrows.getItem(slot);
            // Every arrow chest slot must hold a full stack of 64 arrows, so none may be empty.
            assertTrue(stack.is(Items.ARROW) && stack.getCount() == 64);
        }
    }

    @Test
    void startFillsNamedDoubleChestsEastOfSpawnInOrderThenArrows() {
        Map<String, List<BlockPos>> chests = chests();
        assertEquals(List.of(NAME, NAME + " 2", NAME + " 3", "Weaponry Arrow Chest"),
                chests.keySet().stream().sorted((a, b) -> chests.get(a).get(0).getX() - chests.get(b).get(0).getX()).toList());
        chests.values().forEach(halves -> {
            // Each name appears on exactly two halves, so every chest is a double chest, and each
            // lies east of x 0.
            assertEquals(2, halves.size());
            assertTrue(halves.get(0).getX() > 0);
        });
        assertFilled();
    }

    @Test
    void secondStartRefillsTheSameChests() {
        Map<String, List<BlockPos>> before = chests();
        // Disturbing two chests before restarting proves the restart refills them instead of
        // leaving old contents.
        container(NAME).setItem(0, new ItemStack(Items.ARROW));
        container(NAME + " 3").clearContent();
        TestWorld.server.initServer();
        // The same names at the same positions show the chests were reused, not placed again
        // elsewhere.
        assertEquals(before, chests());
        assertFilled();
    }
}
