// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> LOGS = create("logs");
    public static final TagKey<Item> PLANKS = create("planks");
    public static final TagKey<Item> WOODEN_TOOL_MATERIALS = create("wooden_tool_materials");
    public static final TagKey<Item> STONE_TOOL_MATERIALS = create("stone_tool_materials");
    public static final TagKey<Item> IRON_TOOL_MATERIALS = create("iron_tool_materials");
    public static final TagKey<Item> GOLD_TOOL_MATERIALS = create("gold_tool_materials");
    public static final TagKey<Item> DIAMOND_TOOL_MATERIALS = create("diamond_tool_materials");
    public static final TagKey<Item> MELEE_WEAPON_ENCHANTABLE = create("enchantable/melee_weapon");
    public static final TagKey<Item> SHARP_WEAPON_ENCHANTABLE = create("enchantable/sharp_weapon");
    public static final TagKey<Item> WEAPON_ENCHANTABLE = create("enchantable/weapon");
    public static final TagKey<Item> FIRE_ASPECT_ENCHANTABLE = create("enchantable/fire_aspect");
    public static final TagKey<Item> DURABILITY_ENCHANTABLE = create("enchantable/durability");
    public static final TagKey<Item> BOW_ENCHANTABLE = create("enchantable/bow");
    public static final TagKey<Item> VANISHING_ENCHANTABLE = create("enchantable/vanishing");
    public static final TagKey<Item> MINING_ENCHANTABLE = create("enchantable/mining");
    public static final TagKey<Item> MINING_LOOT_ENCHANTABLE = create("enchantable/mining_loot");
    public static final TagKey<Item> BREAKS_DECORATED_POTS = create("breaks_decorated_pots");

    private ItemTags() {}

    private static TagKey<Item> create(String name) { return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)); }
}
