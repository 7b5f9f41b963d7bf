package net.talneria.weaponry.combat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The charge, sprint-hit, and crit facts about the swing currently being resolved. Attackers that do
 * not implement this interface fall back to plain defaults.
 */
public interface AttackContext {

    /** Strike charge above this ratio counts as a full charge. */
    float FULL_CHARGE = 0.9F;

    /** Strike charge at calculation time. */
    float weaponry$charge();

    /** Whether the swing fired while sprinting. */
    boolean weaponry$sprintHit();

    /** Whether this swing is forced to crit. */
    boolean weaponry$forcedCrit();

    /**
     * Only takes effect on attackers that implement this interface.
     */
    void weaponry$setForcedCrit(boolean forced);

    /** Whether this attack was marked as a crit. */
    boolean weaponry$crit();

    void weaponry$setCrit(boolean crit);

    /** The attacker's current attack charge, {@code 1.0} for anything without the mixin. */
    static float charge(LivingEntity attacker) {
        // Attackers without the mixin count as fully charged, so fullCharge is true for them.
        return attacker instanceof AttackContext ctx ? ctx.weaponry$charge() : 1.0F;
    }

    /** True when the charge is above {@link #FULL_CHARGE}. */
    static boolean fullCharge(LivingEntity attacker) {
        // Strictly greater, so a charge of exactly 0.9 is not a full charge.
        return charge(attacker) > FULL_CHARGE;
    }

    /** Whether the current swing was a sprinting attack; falls back to the attacker's sprint state. */
    static boolean sprintHit(LivingEntity attacker) {
        // The fallback reads the sprint state now, not the state at swing time.
        return attacker instanceof AttackContext ctx ? ctx.weaponry$sprintHit() : attacker.isSprinting();
    }

    /** Whether the current swing has been forced to crit. */
    static boolean forcedCrit(LivingEntity attacker) {
        // Always false for attackers that don't implement this interface.
        return attacker instanceof AttackContext ctx && ctx.weaponry$forcedCrit();
    }

    /** Forces the current swing to crit. */
    static void forceCrit(LivingEntity attacker) {
        // Does nothing on other attackers, so forcedCrit stays false for them.
        if (attacker instanceof AttackContext ctx) ctx.weaponry$setForcedCrit(true);
    }

    /** Marks the current swing as a crit. */
    static void markCrit(LivingEntity attacker) {
        // Does nothing on other attackers, so crit stays false for them.
        if (attacker instanceof AttackContext ctx) ctx.weaponry$setCrit(true);
    }

    /** Whether this swing was marked as a crit. */
    static boolean crit(LivingEntity attacker) {
        return attacker instanceof AttackContext ctx && ctx.weaponry$crit();
    }

    /** The vanilla-style crit condition for an attacker and victim pair. */
    static boolean vanillaCrit(Player attacker, Entity victim) {
        // A sprinting attacker never qualifies, and the victim must be living. The charge comes
        // from charge(), so a mixin-free attacker passes that part.
        return fullCharge(attacker) && attacker.fallDistance > 0.0 && !attacker.onGround()
                && !attacker.onClimbable() && !attacker.isInWater() && !attacker.isMobilityRestricted()
                && !attacker.isPassenger() && victim instanceof LivingEntity && !attacker.isSprinting();
    }
}
