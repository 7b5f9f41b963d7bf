// Stand-in for Minecraft's EnchantmentHelper: the stand-in has no enchantments, so damage passes unchanged.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /**
     * Returns the damage unchanged, unlike Minecraft, which applies the weapon's enchantment
     * effects.
     */
    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) { return damage; }
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {}
    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {}
}
