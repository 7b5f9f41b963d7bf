/*
 * Makes a mounted charge hit harder: when the attacker rides something moving fast enough
 * horizontally, attackDamageBonus adds damage from the root vehicle's speed, and onHit dismounts
 * the target, knocks it back, plays effects and takes extra durability. Both read speed through
 * chargeSpeed, which returns 0 on the client and for unmounted attackers, so the charge only takes
 * effect on the server.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.combat.Motion;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LanceAbility implements WeaponAbility {
    private static final double CHARGE_SPEED = 0.2;
    private static final float DAMAGE_PER_SPEED = 0.8F;
    private static final float MAX_BONUS = 15.0F;
    private static final int EXTRA_DURABILITY_COST = 2;

    @Override
    public List<String> description() {
        return List.of("Stiff Grip: no critical hits",
                "Couched Charge (mounted hit): bonus damage from speed, heavy knockback, dismounts the target");
    }

    @Override
    public boolean allowsCrits() {
        return false;
    }

    @Override
    public float attackDamageBonus(WeaponItem weapon, LivingEntity attacker, Entity target, float damage) {
        double speed = chargeSpeed(attacker);
        if (speed < CHARGE_SPEED)
            return 0F;
        // Ticks to seconds: 0.5 blocks per tick is 10 blocks per second, giving 8 bonus damage at
        // strength 1; the 15 cap is reached at 18.75 blocks per second.
        float blocksPerSecond = (float) speed * 20F;
        return Math.min(MAX_BONUS, blocksPerSecond * DAMAGE_PER_SPEED) * weapon.abilityStrength();
    }

    @Override
    public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        double speed = chargeSpeed(attacker);
        if (speed < CHARGE_SPEED)
            return;

        // Dismounting first lets the knockback act on the target itself; its strength grows with
        // speed, e.g. 1 + 0.5 * 3 = 2.5.
        target.stopRiding();
        Abilities.knockbackFrom(target, attacker, 1.0D + speed * 3.0D);
        target.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.PLAYER_ATTACK_KNOCKBACK, attacker.getSoundSource(), 1.2F, 0.6F);
        if (target.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY(0.5D), target.getZ(),
                    16, 0.4D, 0.4D, 0.4D, 0.4D);
        }
        stack.hurtAndBreak(EXTRA_DURABILITY_COST, attacker, EquipmentSlot.MAINHAND);
    }

    private static double chargeSpeed(LivingEntity attacker) {
        if (!attacker.isPassenger() || attacker.level().isClientSide())
            return 0D;
        return Motion.horizontalSpeed(attacker.getRootVehicle());
    }
}
