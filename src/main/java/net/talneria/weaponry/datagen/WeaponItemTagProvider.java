/*
 * Fills vanilla item tags at data generation time from the mod's own registries. Every item from
 * ModItems.all() joins the melee, sharp, weapon, fire aspect, pot-breaking and durability tags.
 * Every bow from ModBows.all() joins the bow, durability and vanishing tags, and hatchet and war
 * pick variants also join both mining tags. The addAll and addBows helpers each fetch the builder
 * for one tag and add entries, so new items are tagged without edits here.
 */
package net.talneria.weaponry.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagsProvider;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.core.HolderLookup;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Item tags for all weapons and bows, derived from {@link ModItems} and {@link ModBows} so every
 * registered item picks up the vanilla enchantability tags.
 */
public class WeaponItemTagProvider extends FabricTagsProvider.ItemTagsProvider {
    public WeaponItemTagProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void addTags(HolderLookup.Provider registries) {
        addAll(ItemTags.MELEE_WEAPON_ENCHANTABLE);
        addAll(ItemTags.SHARP_WEAPON_ENCHANTABLE);
        addAll(ItemTags.WEAPON_ENCHANTABLE);
        addAll(ItemTags.FIRE_ASPECT_ENCHANTABLE);
        addAll(ItemTags.BREAKS_DECORATED_POTS);

        addAll(ItemTags.DURABILITY_ENCHANTABLE);
        addBows(ItemTags.BOW_ENCHANTABLE);
        // Together with the addAll call above, this puts both weapons and bows into
        // DURABILITY_ENCHANTABLE.
        addBows(ItemTags.DURABILITY_ENCHANTABLE);

        addBows(ItemTags.VANISHING_ENCHANTABLE);

        // Hatchets and war picks also accept mining enchantments.
        for (TagKey<Item> tag : List.of(ItemTags.MINING_ENCHANTABLE, ItemTags.MINING_LOOT_ENCHANTABLE)) {
            // One builder per mining tag, filled by both weapon types in the inner loop.
            var builder = builder(tag);

            for (var type : List.of(WeaponType.HATCHET, WeaponType.WAR_PICK)) {
                ModItems.variants(type).forEach(item -> builder.add(item.builtInRegistryHolder().key()));
            }
        }
    }

    private void addBows(TagKey<Item> tag) {
        var builder = builder(tag);
        ModBows.all().forEach(bow -> builder.add(bow.builtInRegistryHolder().key()));
    }

    private void addAll(TagKey<Item> tag) {
        var builder = builder(tag);
        // Entries are the resource keys from each item's built-in registry holder, not the item
        // objects themselves.
        ModItems.all().forEach(item -> builder.add(item.builtInRegistryHolder().key()));
    }
}
