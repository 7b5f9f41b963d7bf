package net.talneria.weaponry.ability;

import java.util.Optional;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.talneria.weaponry.combat.Motion;
import net.talneria.weaponry.entity.RopeDart;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Hooks the abilities into the game's events, and the helpers they share:
 * the target in reach, knockback, pulling and weapon cooldowns.
 */
public final class Abilities {
    private Abilities() {
    }

    public static void register() {
        UseItemCallback.EVENT.register(TwoHanded::onUseItem);
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> TwoHanded.onUse(player, hand));
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> TwoHanded.onUse(player, hand));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Motion.tick(server);
            HookSwordAbility.tick(server);
            server.getPlayerList().getPlayers().forEach(TwoHanded::tick);
        });
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(SabreAbility::allowDamage);
        ServerLivingEntityEvents.AFTER_DAMAGE.register(
                (entity, source, baseDamage, damageTaken, blocked) -> RopeDart.onDamage(entity, source, damageTaken));
    }

    /** The living entity the player looks at within its entity interaction range, or null. */
    @Nullable
    static LivingEntity targetInReach(Player player) {
        return targetInReach(player, 0.0);
    }

    /** The nearest living entity on the player's line of sight, before the first block, within its interaction range plus {@code extra}, or null. */
    @Nullable
    static LivingEntity targetInReach(Player player, double extra) {
        double range = player.entityInteractionRange() + extra;
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(range));
        end = player.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).getLocation();
        LivingEntity nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (LivingEntity candidate : player.level().getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().expandTowards(end.subtract(eye)).inflate(1.0),
                entity -> entity != player && entity.isAlive() && !entity.isSpectator())) {
            Optional<Vec3> hit = candidate.getBoundingBox().clip(eye, end);
            if (hit.isPresent() && eye.distanceToSqr(hit.get()) < nearestDistance) {
                nearest = candidate;
                nearestDistance = eye.distanceToSqr(hit.get());
            }
        }
        return nearest;
    }

    /** Pushes {@code target} away from the direction (x, z) for a blow by {@code attacker}. */
    static void knockback(LivingEntity target, LivingEntity attacker, double strength, double x, double z) {
        target.knockback(strength, x, z);
        target.syncVelocity = true;
    }

    /** Pushes {@code target} directly away from {@code source}. */
    static void knockbackFrom(LivingEntity target, LivingEntity source, double strength) {
        knockback(target, source, strength, source.getX() - target.getX(), source.getZ() - target.getZ());
    }

    /** Sets {@code target} moving toward {@code toward} at {@code speed}, lifted by {@code lift}. */
    static void pull(LivingEntity target, Player toward, double speed, double lift) {
        Vec3 horizontal = toward.position().subtract(target.position()).multiply(1.0, 0.0, 1.0).normalize().scale(speed);
        target.setDeltaMovement(horizontal.x, lift, horizontal.z);
        target.syncVelocity = true;
    }

    /** Puts every variant of a weapon type on cooldown. */
    static void cooldown(Player player, WeaponType type, int ticks) {
        for (WeaponItem item : ModItems.variants(type)) {
            player.getCooldowns().addCooldown(item.getDefaultInstance(), ticks);
        }
    }
}
