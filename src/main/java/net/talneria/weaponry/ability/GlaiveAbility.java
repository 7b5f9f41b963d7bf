/*
 * Glaive ability that sweeps weakly around the target on hit; the helper is shared with the
 * greatsword.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Weak sweep around the target on hit. */
public class GlaiveAbility implements WeaponAbility {
	@Override
	public List<String> description() {
		return List.of("Arc: weak sweep on full-charge hits");
	}

	@Override
	public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		weakSweep(stack, target, attacker);
	}

	/** Shared with the greatsword. */
	static void weakSweep(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// A null weapon means no sweep. The casts below assume a non-null result comes only for a
		// player on the server.
		WeaponItem weapon = Sweep.weaponFor(stack, attacker);
		if (weapon == null) {
			return;
		}
		Player player = (Player) attacker;
		// Sweep damage is the player's vanilla sweep damage times ability strength. The reach is
		// the weapon type's reach, and the empty callback adds no extra effect to swept entities.
		Sweep.sweep((ServerLevel) player.level(), player, target, stack,
				1.0, weapon.type().reach(), Sweep.vanillaDamage(player) * weapon.abilityStrength(), other -> {
				});
	}
}
