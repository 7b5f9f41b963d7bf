/*
 * Battle axe ability that overrides only the tooltip and the attribute hook, adding a flat +2
 * main-hand knockback through the club's shared helper.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponMaterial;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class BattleAxeAbility implements WeaponAbility {
	private static final double KNOCKBACK = 2.0;

	@Override
	public List<String> description() {
		return List.of("Heavy Blow: +2 knockback");
	}

	@Override
	public void addAttributes(ItemAttributeModifiers.Builder builder, WeaponMaterial material) {
		// The material is ignored, so every battle axe gets the same 2.0 knockback.
		ClubAbility.addKnockback(builder, KNOCKBACK);
	}
}
