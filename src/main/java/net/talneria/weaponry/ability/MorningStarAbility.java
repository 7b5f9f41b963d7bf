/*
 * Adds bleed on full-charge hits, using the weapon's material, and an armor-wear multiplier that
 * scales with material strength.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.effect.BleedEffect;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponMaterial;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MorningStarAbility implements WeaponAbility {
    private static final float ARMOR_WEAR = 2.0F;

    @Override
    public List<String> description() {
        return List.of("Puncture: full-charge hits cause Bleed",
                "Mail-breaker: wears armor twice as fast");
    }

    @Override
    public float armorWearMultiplier(WeaponMaterial material) {
        // Interpolates from 1 to 2 by strength: 0 gives 1, 0.5 gives 1.5, 1 gives 2.
        return 1.0F + (ARMOR_WEAR - 1.0F) * material.abilityStrength();
    }

    @Override
    public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Needs a WeaponItem so its material can be passed to the bleed.
        if (AttackContext.fullCharge(attacker) && stack.getItem() instanceof WeaponItem weapon)
            BleedEffect.apply(target, attacker, weapon.material());
    }
}
