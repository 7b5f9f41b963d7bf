// Stand-in for Minecraft's Inventory: a player's 36 slots, the selected one being the main hand; add tops up the selected slot, the off hand, then the rest.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public final Player player;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(INVENTORY_SIZE, ItemStack.EMPTY));
    private int selected;

    public Inventory(Player player) { this.player = player; }

    public int getSelectedSlot() { return selected; }
    public ItemStack getSelectedItem() { return items.get(selected); }

    /**
     * Only the 36 main slots form the container here; the game's inventory also counts the four
     * armor slots and the off hand, 41 in all.
     */
    @Override public int getContainerSize() { return INVENTORY_SIZE; }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public void clearContent() { Collections.fill(items, ItemStack.EMPTY); }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        List<ItemStack> order = new ArrayList<>(List.of(getSelectedItem(), player.getOffhandItem()));
        order.addAll(items);
        for (ItemStack slot : order) {
            if (!stack.isEmpty() && !slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int count = stack.getCount(), moved = Math.min(count, slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.setCount(count - moved);
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.getCount() < before;
    }

    public void removeItem(ItemStack stack) {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (items.get(i) == stack) {
                items.set(i, ItemStack.EMPTY);
                return;
            }
        }
        if (player.getOffhandItem() == stack) player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
    }
}
