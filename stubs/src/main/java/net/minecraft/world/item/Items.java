// Stand-in for Minecraft's Items: the vanilla items the mod and its recipes name, plus a shield and a chestplate.
package net.minecraft.world.item;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item ARROW = register("arrow", ArrowItem::new, new Item.Properties());
    public static final Item CHEST = register("chest", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    public static final Item IRON_CHAIN = register("iron_chain", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item LEATHER = register("leather", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item STRING = register("string", new Item.Properties());
    public static final Item SHIELD = register("shield", new Item.Properties().durability(336).component(DataComponents.BLOCKS_ATTACKS,
            new BlocksAttacks(0.25F, 1.0F, Optional.of(DamageSources.TYPES.getOrThrow(DamageTypeTags.BYPASSES_SHIELD)))));
    /**
     * Unlike Minecraft's iron chestplate, this one has no equippable, enchantable or repairable
     * component, so using it in hand puts nothing on.
     */
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item.Properties().durability(240).attributes(ItemAttributeModifiers.builder()
            .add(Attributes.ARMOR, new AttributeModifier(Identifier.withDefaultNamespace("armor.chestplate"), 6, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.CHEST)
            .build()));

    private Items() {}

    private static Item register(String name, Item.Properties properties) { return register(name, Item::new, properties); }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
