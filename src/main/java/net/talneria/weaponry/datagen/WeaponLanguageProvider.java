/*
 * Writes the English language entries: the creative tab title, a name for every weapon and bow,
 * each bow's and weapon type's ability tooltip lines, two entity names, four effect names, the
 * bleed death messages and the two-handed notices. Weapon names are composed from type and
 * material display names. Tooltip keys come from WeaponBowItem.tooltipKey and
 * WeaponItem.tooltipKey with a zero-based line index.
 */
package net.talneria.weaponry.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.talneria.weaponry.bow.BowType;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.bow.WeaponBowItem;
import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.entity.ModEntities;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.core.HolderLookup;

public class WeaponLanguageProvider extends FabricLanguageProvider {
    public WeaponLanguageProvider(
        FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries
    ) {
        super(output, registries);
    }

    @Override
    public void generateTranslations(
        HolderLookup.Provider registries, TranslationBuilder builder
    ) {
        builder.add(ModItems.CREATIVE_TAB_KEY, "Weaponry");

        // Single-version weapon types are named by type alone, the rest as "<material> <type>".
        ModItems.all().forEach(item -> builder.add(
            item,
            item.type().singleVersion()
                ? item.type().displayName()
                : item.material().displayName() + " " + item.type().displayName()
        ));

        // Bow names and their ability tooltip lines.
        for (var type : BowType.values()) {
            builder.add(ModBows.get(type), type.displayName());

            var lines = type.ability().description();

            // Each line index becomes part of the key, so a three-line description gives keys for
            // indices 0, 1 and 2; an empty description adds nothing.
            for (int i = 0; i < lines.size(); i++) {
                builder.add(WeaponBowItem.tooltipKey(type, i), lines.get(i));
            }
        }

        builder.add(ModEntities.THROWN_WEAPON, "Thrown Weapon");

        builder.add(ModEntities.ROPE_DART, "Rope Dart");

        // Status effect names.
        builder.add(ModEffects.BLEED.value().getDescriptionId(), "Bleed");
        // Effect keys come from each effect's own description id, so no key is written by hand.
        builder.add(ModEffects.STAGGER.value().getDescriptionId(), "Stagger");
        builder.add(ModEffects.STUN.value().getDescriptionId(), "Stun");
        builder.add(ModEffects.DAZE.value().getDescriptionId(), "Daze");

        // Bleed death messages.
        builder.add("death.attack.weaponry.bleed", "%1$s bled out");
        // Vanilla looks up death.attack.<message id> and adds .player when a killer is credited;
        // %1$s is the dying entity and %2$s the killer.
        builder.add("death.attack.weaponry.bleed.player", "%1$s bled out while fighting %2$s");

        // Ability tooltip lines, one set per weapon type.
        for (var type : WeaponType.values()) {
            var lines = type.ability().description();

            for (int i = 0; i < lines.size(); i++) {
                // Same zero-based indexing as the bow tooltips, but keyed per weapon type rather
                // than per item, so every material of a type shares these lines.
                builder.add(WeaponItem.tooltipKey(type, i), lines.get(i));
            }
        }

        // Two-handed weapon tooltip and messages.
        builder.add(WeaponItem.TWO_HANDED_TOOLTIP_KEY, "Two-handed: needs both hands");
        builder.add(WeaponItem.TWO_HANDED_MESSAGE_KEY, "%s needs both hands");
        // Each %s is filled in order from the arguments sent with the message, so callers must
        // pass them in the order the sentence reads.
        builder.add(WeaponItem.TWO_HANDED_MOVED_KEY, "%s needs both hands: %s moved to your inventory");
        builder.add(WeaponItem.TWO_HANDED_FULL_KEY, "%s needs both hands: no room for %s, off hand blocked");
    }
}
