package net.talneria.weaponry.ability;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The sabre is the horseback blade.
 *
 * <ul>
 * <li><b>Cavalry</b> — +2 damage on hits while mounted.</li>
 * <li><b>Riposte</b> — using the sabre raises a <em>parry</em>. Frontal melee hits
 * on a parrying sabre are negated ({@link #allowDamage}), the parry goes on
 * cooldown and the attacker is shoved back — for a few seconds your <em>next</em>
 * landed sabre swing is a critical: boosted damage plus the critical hit
 * particles and sound.</li>
 * </ul>
 */
public class SabreAbility implements WeaponAbility {
    /**
     * Scaled by the weapon's ability strength, so a strength of 1.5 gives +3 while riding.
     */
    private static final float MOUNTED_BONUS = 2.0f;
    private static final int PARRY_TICKS = 10;
    private static final int PARRY_COOLDOWN = 20;
    /**
     * Compared inclusively with game time: armed at tick T, a hit at tick T + 60 still counts.
     */
    private static final int RIPOSTE_WINDOW = 60; // 3 seconds to land the riposte
    private static final float CRIT_MULTIPLIER = 1.5f;

    /** Riposte grants, expiring by game time. WeakHashMap: no cleanup needed on logout. */
    private static final Map<Player, Long> RIPOSTE_UNTIL = new WeakHashMap<>();

    @Override
    public List<String> description() {
        return List.of(
            "Cavalry: +2 damage while mounted",
            "Riposte (use): parry melee hits; a parry makes your next hit critical"
        );
    }

    @Override
    public float attackDamageBonus(WeaponItem weapon, LivingEntity attacker, Entity target, float damage) {
        // The mount bonus applies to any rider and does not depend on the riposte.
        float bonus = attacker.isPassenger() ? MOUNTED_BONUS * weapon.abilityStrength() : 0f;
        // A pending riposte turns a non-critical hit into a critical one: +50% of
        // the damage including the mount bonus.
        if (attacker instanceof Player player
            && !player.level().isClientSide()
            && target instanceof LivingEntity
            && consumeRiposte(player)
            && !AttackContext.vanillaCrit(player, target)) {
            // Example: 6 damage plus the 2 mount bonus gives a bonus of 2 + 8 * 0.5 = 6, for 12 in
            // total, which is (6 + 2) * 1.5. The grant is consumed before the vanilla-crit check,
            // so a hit that is already critical spends the riposte without this boost.
            bonus += (damage + bonus) * (CRIT_MULTIPLIER - 1.0f);
            AttackContext.forceCrit(player);
        }
        return bonus;
    }

    /** The riposte landing: critical hit sound and particles on the struck foe. */
    @Override
    public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Only a hit boosted by a riposte in attackDamageBonus plays this.
        if (attacker instanceof Player player && AttackContext.forcedCrit(player)) {
            player.level().playSound(
                null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_CRIT,
                player.getSoundSource(), 1.0f, 1.0f
            );
            player.crit(target);
        }
    }

    @Override
    public InteractionResult onUse(Level level, Player player, InteractionHand hand) {
        // The parry lasts while the item is in use: at most PARRY_TICKS, half a second, unless it
        // is released earlier.
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemUseAnimation useAnimation() {
        return ItemUseAnimation.BLOCK;
    }

    @Override
    public int useDuration() {
        return PARRY_TICKS;
    }

    @Override
    public boolean onReleaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingTicks) {
        // An early release and a parry that runs out both go on cooldown, so the parry can't be
        // raised again straight away.
        endParry(user);
        return true;
    }

    @Override
    public void onFinishUsing(ItemStack stack, Level level, LivingEntity user) {
        endParry(user);
    }

    private static void endParry(LivingEntity user) {
        if (user instanceof Player player) {
            Abilities.cooldown(player, WeaponType.SABRE, PARRY_COOLDOWN);
        }
    }

    private static boolean consumeRiposte(Player player) {
        // The entry is removed before the expiry check, so an expired grant is dropped too and
        // each grant works at most once.
        Long until = RIPOSTE_UNTIL.remove(player);
        return until != null && player.level().getGameTime() <= until;
    }

    /**
     * Server-side parry resolution: direct melee hits on a parrying sabre fail —
     * in front only — and reward the defender: the parry ends and goes on
     * cooldown, the attacker is knocked back, the riposte is armed, and the parry
     * sound and sparks play. Everything else takes the damage untouched.
     */
    static boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        // Only a player actively using a sabre can parry.
        if (!(entity instanceof Player player)
            || !player.isUsingItem()
            || !WeaponItem.is(player.getUseItem(), WeaponType.SABRE)) {
            return true;
        }
        // The direct and causing entity must be the same living entity. This excludes projectiles
        // and hits passed on through another entity.
        if (!(source.getDirectEntity() instanceof LivingEntity attacker)
            || source.getEntity() != attacker
            || source.is(DamageTypeTags.BYPASSES_SHIELD)) {
            return true; // ranged, indirect, or shield-piercing: hits as normal
        }

        // Frontal arc only
        Vec3 fromAttacker = attacker.position().subtract(player.position()).multiply(1, 0, 1);
        Vec3 facing = player.getViewVector(1f).multiply(1, 0, 1);
        if (fromAttacker.dot(facing) <= 0) return true;

        // This ends the parry itself, so the cooldown is set here and not left to the release
        // hooks.
        player.stopUsingItem();
        Abilities.cooldown(player, WeaponType.SABRE, PARRY_COOLDOWN);
        // Overwrites any earlier grant, which restarts the three-second window.
        RIPOSTE_UNTIL.put(player, player.level().getGameTime() + RIPOSTE_WINDOW);
        // The offset points from the attacker to the player, the same orientation the hammer smash
        // uses toward its center.
        Abilities.knockback(attacker, player, 0.5, player.getX() - attacker.getX(), player.getZ() - attacker.getZ());
        player.level().playSound(
            null, player.getX(), player.getY(), player.getZ(),
            SoundEvents.SHIELD_BLOCK,
            SoundSource.PLAYERS, 1.0f, 1.6f // bright parry clang
        );
        if (player.level() instanceof ServerLevel level) {
            // The sparks appear 0.8 blocks ahead of the eyes and 0.3 lower, about where the blades
            // meet.
            Vec3 spark = player.getEyePosition().add(player.getViewVector(1f).scale(0.8));
            level.sendParticles(ParticleTypes.CRIT, spark.x, spark.y - 0.3, spark.z, 8, 0.2, 0.2, 0.2, 0.2);
        }
        // Returning false cancels the damage entirely.
        return false;
    }
}
