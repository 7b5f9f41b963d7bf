// Stand-in for Minecraft's ChestBlockEntity: 27 slots and a custom name.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(27, ItemStack.EMPTY));
    @Nullable private Component name;

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    @Nullable public Component getCustomName() { return name; }
    /**
     * Takes only the custom name, unlike Minecraft, which also loads the stack's stored contents
     * and lock.
     */
    @Override protected void applyImplicitComponents(ItemStack stack) { name = stack.get(DataComponents.CUSTOM_NAME); }
    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public void clearContent() { Collections.fill(items, ItemStack.EMPTY); }
}
