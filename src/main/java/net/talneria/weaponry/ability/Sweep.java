package net.talneria.weaponry.ability;

import java.util.function.Consumer;

import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;

/**
 * Shared edge-weapon sweep: when a full-charge, sweep-eligible hit lands, the
 * blade carves an arc and hurts everything near the struck foe.
 */
final class Sweep {
    private static final double VANILLA_KNOCKBACK = 0.4;

    private Sweep() {}

    /** True for a full-charge, non-sprinting hit made on the ground. */
    static boolean triggers(Player player) {
        // A sprint hit is a knockback hit, not a sweep, and airborne hits never sweep either.
        return AttackContext.fullCharge(player)
            && !AttackContext.sprintHit(player)
            && player.onGround();
    }

    /**
     * Vanilla's sweep hit damage: 1 plus the sweeping-damage share of the
     * attack damage — what the bystanders take from the stroke.
     */
    static float vanillaDamage(Player player) {
        // Example: a ratio of 0.5 with 8 attack damage gives 1 + 4 = 5. With no sweeping ratio,
        // bystanders take 1.
        return 1.0f
            + (float) player.getAttributeValue(Attributes.SWEEPING_DAMAGE_RATIO)
            * (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    /**
     * Hurt every eligible living entity in the arc around {@code target}.
     * Vanilla's rules with our reach and damage; the struck foe itself is
     * excluded — its knockback and damage come from the swing that already
     * hit it.
     */
    static void sweep(
        ServerLevel level,
        Player player,
        LivingEntity target,
        ItemStack stack,
        double areaScale,
        double maxDistance,
        float damage,
        Consumer<LivingEntity> onSwept
    ) {
        DamageSource source = player.damageSources().playerAttack(player);
        // Vertical growth is a quarter of horizontal, so a scale of 1 matches vanilla's 1 by 0.25
        // box.
        AABB area = target.getBoundingBox().inflate(areaScale, 0.25 * areaScale, areaScale);

        for (LivingEntity other : level.getEntitiesOfClass(LivingEntity.class, area)) {
            // Only marker armor stands are skipped, so ordinary armor stands are swept.
            if (other == player
                || other == target
                || player.isAlliedTo(other)
                || other instanceof ArmorStand stand && stand.isMarker()) continue;
            // Measured from the player, not the target, and strictly less: a foe at exactly
            // maxDistance is skipped.
            if (player.distanceToSqr(other) >= maxDistance * maxDistance) continue;

            // Enchantment modifiers are applied per victim, because they can differ by entity.
            float modified = EnchantmentHelper.modifyDamage(level, stack, other, source, damage);
            // Knockback comes before the damage and happens whether or not the hurt succeeds.
            Abilities.knockbackFrom(other, player, VANILLA_KNOCKBACK);
            if (other.hurtServer(level, source, modified)) {
                onSwept.accept(other);
            }
            // Post-attack enchantment effects run even when the damage was rejected.
            EnchantmentHelper.doPostAttackEffects(level, other, source);
        }

        // The sound and particle play even if nothing was in the area.
        level.playSound(
            null, player.getX(), player.getY(), player.getZ(),
            SoundEvents.PLAYER_ATTACK_SWEEP,
            player.getSoundSource(), 1.0f, 1.0f
        );
        float yaw = player.getYRot() * Mth.DEG_TO_RAD;
        // A yaw of 0 faces +Z, giving dx = 0 and dz = 1: the particle sits one block ahead of the
        // player.
        double dx = -Mth.sin(yaw);
        double dz = Mth.cos(yaw);
        level.sendParticles(
            ParticleTypes.SWEEP_ATTACK,
            player.getX() + dx, player.getY(0.5), player.getZ() + dz,
            0, dx, 0.0, dz, 0.0
        );
    }

    /** The sweep-eligible weapon behind a hit, or null when no sweep applies. */
    static WeaponItem weaponFor(ItemStack stack, LivingEntity attacker) {
        if (attacker instanceof Player player
            && player.level() instanceof ServerLevel
            && stack.getItem() instanceof WeaponItem weapon
            && triggers(player)) {
            return weapon;
        }
        return null;
    }
}
