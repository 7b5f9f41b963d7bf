/*
 * Creates and registers one bow item for each BowType. It also keeps them in a map by type and in
 * a list in declaration order. get and all return null or empty until register has run.
 */
package net.talneria.weaponry.bow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.talneria.weaponry.Weaponry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Registers the bow items, one per {@link BowType}. */
public final class ModBows {
    /**
     * EnumMap keyed by type; get returns null for a type before registration.
     */
    private static final Map<BowType, WeaponBowItem> BOWS = new EnumMap<>(BowType.class);
    private static final List<WeaponBowItem> ALL = new ArrayList<>();

    private ModBows() {
    }

    public static void register() {
        for (BowType type : BowType.values()) {
            // The registry path comes from the type's id.
            var key = ResourceKey.create(Registries.ITEM, Weaponry.id(type.id()));
            // The key is set on the properties before the item is built.
            WeaponBowItem item = new WeaponBowItem(type, new Item.Properties().setId(key));
            Registry.register(BuiltInRegistries.ITEM, key, item);
            BOWS.put(type, item);
            ALL.add(item);
        }
    }

    public static WeaponBowItem get(BowType type) {
        return BOWS.get(type);
    }

    public static List<WeaponBowItem> all() {
        // A read-only view of the list, which reflects items added later.
        return Collections.unmodifiableList(ALL);
    }

    public static WeaponBowItem of(ItemStack stack) {
        // Returns null when the stack holds any item other than these bows.
        return stack.getItem() instanceof WeaponBowItem bow ? bow : null;
    }
}
