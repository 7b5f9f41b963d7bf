// Stand-in for Minecraft's Bootstrap: fills the built-in registries before mods load.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    /**
     * Only forces a few registry constants to load; Minecraft's bootstrap also sets up fire,
     * composter and dispenser behaviour.
     */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (Object registered : new Object[] {DataComponents.DAMAGE, Attributes.ARMOR, Blocks.AIR, Items.AIR, EntityType.PLAYER}) {
            if (registered == null) throw new IllegalStateException("Registries not ready");
        }
    }
}
