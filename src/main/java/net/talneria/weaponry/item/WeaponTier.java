package net.talneria.weaponry.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

/**
 * A weapon's tier: the vanilla {@link ToolMaterial} it mirrors, with the
 * weapon type's durability multiplier applied to its uses.
 */
public record WeaponTier(ToolMaterial base, float durabilityMultiplier) {
    public int getUses() {
        return Math.round(base.durability() * durabilityMultiplier);
    }

    public TagKey<Item> getRepairItems() {
        return base.repairItems();
    }

    public int getEnchantmentValue() {
        return base.enchantmentValue();
    }

    public float getAttackDamageBonus() {
        return base.attackDamageBonus();
    }
}
