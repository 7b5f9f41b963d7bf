/*
 * Boots the test world and counts what the mod registered under its own namespace: items, mob
 * effects, entity types, a data component and a creative tab. It also checks that a player and a
 * pig implement the mod's interfaces, which only holds if the mixins were applied.
 */
package net.talneria.weaponry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.mixin.LivingEntityAccessor;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void start() {
        TestWorld.start(false);
    }

    private static long registered(Registry<?> registry) {
        // Counts only registry entries whose key namespace equals the mod id, so vanilla entries
        // are excluded.
        return registry.listElements().filter(holder -> holder.key().identifier().namespace().equals(Weaponry.MOD_ID)).count();
    }

    @Test
    void bootsFromFabricModJsonWithEverythingRegisteredAndMixinsApplied() {
        assertEquals(110, registered(BuiltInRegistries.ITEM));
        assertEquals(4, registered(BuiltInRegistries.MOB_EFFECT));
        assertEquals(2, registered(BuiltInRegistries.ENTITY_TYPE));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Weaponry.id("flipped")));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Weaponry.id("weapons"));
        // The tab's items are only filled once buildContents runs, so it must come before
        // getDisplayItems.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(110, tab.getDisplayItems().size());
        assertTrue(TestWorld.player(0, 0) instanceof AttackContext);
        // A freshly created pig implements the accessor only because a mixin was applied to
        // LivingEntity.
        assertTrue(EntityType.PIG.create(TestWorld.level) instanceof LivingEntityAccessor);
    }
}
