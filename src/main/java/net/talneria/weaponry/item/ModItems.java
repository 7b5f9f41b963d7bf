package net.talneria.weaponry.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.talneria.weaponry.Weaponry;
import net.talneria.weaponry.bow.ModBows;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/**
 * Registers every weapon. Materialised weapons are built by looping over
 * {@link WeaponType} and {@link WeaponMaterial} — add a type or a material
 * and the items exist.
 */
public final class ModItems {
    /**
     * Filled only by register(), so get() and variants() throw a NullPointerException if called
     * before it. A second register() call would append every item to ALL again.
     */
    private static final Map<WeaponType, Map<WeaponMaterial, WeaponItem>> WEAPONS = new EnumMap<>(WeaponType.class);
    private static final List<WeaponItem> ALL = new ArrayList<>();

    public static final String CREATIVE_TAB_KEY = "itemGroup.weaponry";

    private ModItems() {
    }

    /**
     * Registers every item and the creative tab.
     */
    public static void register() {
        for (WeaponType type : WeaponType.values()) {
            Map<WeaponMaterial, WeaponItem> byMaterial = new EnumMap<>(WeaponMaterial.class);
            for (WeaponMaterial material : type.materials()) {
                // For example, SPEAR in IRON gives "iron_spear", and ROPE_DART gives "rope_dart".
                ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Weaponry.id(itemId(type, material)));
                // The same key goes on the properties before construction and is reused for
                // registration, so the two always agree.
                WeaponItem item = new WeaponItem(type, material, new Item.Properties().setId(key));
                Registry.register(BuiltInRegistries.ITEM, key, item);
                byMaterial.put(material, item);
                ALL.add(item);
            }
            WEAPONS.put(type, byMaterial);
        }

        // The icon supplier is deferred, so it runs after the loop has registered the items.
        // HALBERD ships IRON, so get() cannot return null here.
        CreativeModeTab tab = FabricCreativeModeTab.builder()
                .title(Component.translatable(CREATIVE_TAB_KEY))
                .icon(() -> ModItems.get(WeaponType.HALBERD, WeaponMaterial.IRON).getDefaultInstance())
                .displayItems((parameters, output) -> {
                    // Tab order is weapons in registration order (type order, then material
                    // order), then bows.
                    ALL.forEach(output::accept);
                    ModBows.all().forEach(output::accept);
                })
                .build();

        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, Weaponry.id("weapons"), tab);
    }

    /**
     * The registry id of a weapon: the bare type id for single-version
     * weapons, otherwise the material id followed by the type id.
     */
    public static String itemId(WeaponType type, WeaponMaterial material) {
        return type.singleVersion() ? type.id() : material.id() + "_" + type.id();
    }

    /**
     * The registered weapon for a type and material, or {@code null} if the
     * type does not ship that material.
     */
    public static WeaponItem get(WeaponType type, WeaponMaterial material) {
        // Null if the type does not ship this material. Throws a NullPointerException before
        // register() has run.
        return WEAPONS.get(type).get(material);
    }

    /**
     * Every weapon of a type, one per material it ships.
     */
    public static Collection<WeaponItem> variants(WeaponType type) {
        return Collections.unmodifiableCollection(WEAPONS.get(type).values());
    }

    /**
     * Every registered weapon, in registration order.
     */
    public static List<WeaponItem> all() {
        return Collections.unmodifiableList(ALL);
    }
}
