/*
 * Dagger ability that adds backstab damage, bleed on critical hits, and bleed from thrown hits.
 * During the damage calculation it marks vanilla crits in AttackContext, and onHit later reads
 * that mark to apply Bleed. Backstab is a horizontal dot-product test of the attacker's direction
 * against the target's body facing.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.effect.BleedEffect;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class DaggerAbility extends ThrowAbility {
	private static final float BACKSTAB_MULTIPLIER = 1.5f;
	// attacker within a 120° cone behind the target counts as behind it
	private static final double BEHIND_DOT = -0.5;

	public DaggerAbility() {
		super(1.0f, 2.0f);
	}

	@Override
	public List<String> description() {
		return List.of("Backstab: x1.5 damage from behind",
				"Lacerate: critical hits cause Bleed",
				"Throw (hold use): +1 damage, causes Bleed");
	}

	@Override
	public float attackDamageBonus(WeaponItem weapon, LivingEntity attacker, Entity target, float damage) {
		// Marking the crit here is what lets the AttackContext.crit check in onHit apply Bleed.
		if (attacker instanceof Player player && AttackContext.vanillaCrit(player, target)) {
			AttackContext.markCrit(player);
		}
		// Returns only the extra damage: with 8 damage and strength 1.0 it adds 8 × 0.5 = 4, for
		// 12 total (×1.5).
		return isBehind(attacker, target) ? damage * (BACKSTAB_MULTIPLIER - 1.0f) * weapon.abilityStrength() : 0.0f;
	}

	@Override
	public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		if (!(stack.getItem() instanceof WeaponItem weapon)) {
			return;
		}
		// Particles are sent only on the server, as a visible cue that the backstab landed.
		if (isBehind(attacker, target) && attacker.level() instanceof ServerLevel level) {
			level.sendParticles(ParticleTypes.ENCHANTED_HIT,
					target.getX(), target.getY(0.6), target.getZ(),
					8, 0.25, 0.25, 0.25, 0.1);
		}
		if (AttackContext.crit(attacker)) {
			BleedEffect.apply(target, attacker, weapon.material());
		}
	}

	@Override
	public void onThrownHit(ItemStack stack, LivingEntity target, LivingEntity owner) {
		if (stack.getItem() instanceof WeaponItem weapon) {
			BleedEffect.apply(target, owner, weapon.material());
		}
	}

	private static boolean isBehind(LivingEntity attacker, Entity target) {
		// The vector runs from the target to the attacker with Y zeroed, so height differences
		// don't affect the test.
		Vec3 toAttacker = attacker.position().subtract(target.position()).multiply(1.0, 0.0, 1.0);
		// With both at the same horizontal spot there is no direction, so the hit counts as not
		// behind, and normalizing a zero vector is avoided.
		if (toAttacker.lengthSqr() < 1.0e-6) {
			return false;
		}
		// Living targets use body rotation; other entities fall back to their yaw.
		float bodyYaw = target instanceof LivingEntity living ? living.yBodyRot : target.getYRot();
		Vec3 facing = Vec3.directionFromRotation(0.0f, bodyYaw); // horizontal facing
		// Directly behind gives a dot of -1 (backstab), while beside the target gives 0 (no
		// backstab).
		return toAttacker.normalize().dot(facing) < BEHIND_DOT;
	}
}
