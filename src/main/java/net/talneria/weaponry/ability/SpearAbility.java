package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * The spear: a charging strike in melee, and a thrown weapon once it leaves your
 * hand. Throwing is inherited from {@link ThrowAbility}: hold use, release to throw.
 * <ul>
 * <li><b>Charge</b> — +1 damage when the attacker is sprinting.</li>
 * </ul>
 */
public class SpearAbility extends ThrowAbility {
    private static final float SPRINT_BONUS = 1.0f;

    public SpearAbility() {
        // A throw adds 2 damage to the weapon's attack damage and launches at a speed of 2.5.
        super(2.0f, 2.5f);
    }

    @Override
    public List<String> description() {
        return List.of(
                "Charge: +1 damage on sprinting hits",
                "Throw (hold use): +2 damage");
    }

    @Override
    public float attackDamageBonus(WeaponItem weapon, LivingEntity attacker, Entity target, float damage) {
        // Scaled by ability strength. A sprint hit never triggers Sweep, so spear charge hits and
        // sweeps never combine.
        return AttackContext.sprintHit(attacker) ? SPRINT_BONUS * weapon.abilityStrength() : 0f;
    }
}
