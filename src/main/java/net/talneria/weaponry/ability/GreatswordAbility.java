/*
 * Greatsword ability that adds +1 main-hand knockback and, on hit, runs the glaive's weak sweep.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponMaterial;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class GreatswordAbility implements WeaponAbility {
	private static final double KNOCKBACK = 1.0;

	@Override
	public List<String> description() {
		return List.of("Broad Swing: +1 knockback; weak sweep on full-charge hits");
	}

	@Override
	public void addAttributes(ItemAttributeModifiers.Builder builder, WeaponMaterial material) {
		// The material is ignored, so even stone greatswords get only 1.0.
		ClubAbility.addKnockback(builder, KNOCKBACK);
	}

	@Override
	public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// Uses the same sweep damage and reach rules as the glaive.
		GlaiveAbility.weakSweep(stack, target, attacker);
	}
}
