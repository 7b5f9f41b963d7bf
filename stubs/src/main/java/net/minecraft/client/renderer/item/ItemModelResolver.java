// Stand-in for Minecraft's ItemModelResolver: fills a render state with the item and where it is shown.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    public void updateForNonLiving(ItemStackRenderState output, ItemStack stack, ItemDisplayContext context, Entity entity) {
        output.item = stack;
        output.displayContext = context;
    }
}
