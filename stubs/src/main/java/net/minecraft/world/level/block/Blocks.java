// Stand-in for Minecraft's Blocks: the blocks of the stand-in's flat world, a chest and the tag data they belong to.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;

public final class Blocks {
    public static final Block AIR = register("air", new Block(false));
    public static final Block STONE = register("stone", new Block(true));
    public static final Block CHEST = register("chest", new ChestBlock());

    static {
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_PICKAXE, STONE);
        BuiltInRegistries.BLOCK.tag(BlockTags.MINEABLE_WITH_AXE, CHEST);
    }

    private Blocks() {}

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block); }
}
