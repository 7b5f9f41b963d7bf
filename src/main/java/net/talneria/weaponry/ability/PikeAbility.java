/*
 * Makes pike damage depend on distance and stance: attackDamageBonus returns an additive bonus
 * that halves damage against close targets and multiplies it when braced, and onHit dismounts a
 * target the player is braced against, with sound and particles. bracedAgainst is false on the
 * client, so the brace bonus and dismount apply only on the server.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PikeAbility implements WeaponAbility {
    private static final double TOO_CLOSE = 1.5;
    private static final float TOO_CLOSE_MULTIPLIER = 0.5F;
    private static final float BRACE_MULTIPLIER = 2.0F;
    private static final double STILL_SPEED = 0.03;
    private static final double CHARGE_SPEED = 0.1;

    @Override
    public List<String> description() {
        return List.of("Too Close: half damage against targets under 1.5 blocks away",
                "Brace (sneak still): charging targets take double damage and are dismounted");
    }

    @Override
    public float attackDamageBonus(WeaponItem weapon, LivingEntity attacker, Entity target, float damage) {
        float multiplier = 1f;
        if (attacker.distanceTo(target) < TOO_CLOSE)
            multiplier *= TOO_CLOSE_MULTIPLIER;
        if (bracedAgainst(attacker, target))
            multiplier *= 1.0f + (BRACE_MULTIPLIER - 1.0f) * weapon.abilityStrength();
        // Returns the difference, not the multiplier: with damage 8, a close target gives -4, a
        // brace at strength 1 gives +8, and both together cancel to 0.
        return damage * (multiplier - 1f);
    }

    @Override
    public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!bracedAgainst(attacker, target))
            return;
        target.stopRiding();
        target.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.PLAYER_ATTACK_KNOCKBACK, attacker.getSoundSource(), 1F, 0.7F);
        if (target.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY(0.5D), target.getZ(),
                    12, 0.3D, 0.3D, 0.3D, 0.3D);
        }
    }

    /**
     * Requires a sneaking, unmounted player nearly still (horizontal speed under 0.03) while the
     * target closes in at 0.1 or more; mounted attackers never brace.
     */
    private static boolean bracedAgainst(LivingEntity attacker, Entity target) {
        return attacker instanceof Player player
                && !player.level().isClientSide()
                && player.isShiftKeyDown()
                && !player.isPassenger()
                && Motion.horizontalSpeed(player) < STILL_SPEED
                && Motion.closingSpeed(target, player) >= CHARGE_SPEED;
    }
}
