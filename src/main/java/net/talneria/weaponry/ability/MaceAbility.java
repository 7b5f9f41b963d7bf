/*
 * Gives the mace armor piercing and a chance to daze. armorPierce returns a fraction scaled by
 * material strength and halved for wooden maces, onHit rolls the daze only on full-charge hits,
 * and extra attributes come from ClubAbility.addStoneKnockback.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponMaterial;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class MaceAbility implements WeaponAbility {
    private static final float ARMOR_PIERCE = 0.25F;
    private static final float DAZE_CHANCE = 0.15F;
    private static final int DAZE_TICKS = 40;

    @Override
    public List<String> description() {
        return List.of("Flanged Head: ignores a quarter of the target's armor",
                "Daze: full-charge hits have a 15% chance to Daze");
    }

    @Override
    public void addAttributes(ItemAttributeModifiers.Builder builder, WeaponMaterial material) {
        ClubAbility.addStoneKnockback(builder, material);
    }

    @Override
    public float armorPierce(WeaponMaterial material) {
        // At strength 1 this is 0.25, or 0.125 for WOODEN after the halving below.
        float pierce = ARMOR_PIERCE * material.abilityStrength();
        return material == WeaponMaterial.WOODEN ? pierce * 0.5F : pierce;
    }

    @Override
    public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        float strength = stack.getItem() instanceof WeaponItem weapon ? weapon.abilityStrength() : 1.0f;
        // Chance scales with strength, e.g. 0.15 * 1.2 = 0.18; a non-WeaponItem stack counts as
        // strength 1, and the daze lasts 40 ticks.
        if (AttackContext.fullCharge(attacker) && attacker.getRandom().nextFloat() < DAZE_CHANCE * strength)
            target.addEffect(new MobEffectInstance(ModEffects.DAZE, DAZE_TICKS), attacker);
    }
}
