/*
 * Makes the war hammer a crushing weapon with two passive traits and two on-hit effects. The armor
 * crush is scaled by the material's ability strength, and the hammer also takes the
 * stone-knockback attributes that ClubAbility adds. On a full-charge hit handled on the server,
 * the target is Staggered. If the attacker is also sneaking, smash goes further: it Stuns the
 * target and every eligible foe close to it, knocks those foes back, and plays ground particles
 * and a sound. Effect durations and knockback all scale with the weapon's ability strength.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponMaterial;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The war hammer punishes its victims. It never sweeps and never cuts:
 *
 * <ul>
 * <li><b>Armor Crush</b> — ignores half of the target's armor (less on wooden
 * hammers).</li>
 * <li><b>Stagger</b> — full-charge hits Stagger the target.</li>
 * <li><b>Overhead Smash</b> — the same kind of hit, delivered while
 * <em>sneaking</em>, slams the blow into the ground: the target and nearby foes
 * are Stunned, and the nearby foes are knocked outward.</li>
 * </ul>
 */
public class WarHammerAbility implements WeaponAbility {

    private static final float ARMOR_PIERCE = 0.5f;
    private static final double SMASH_RADIUS = 2.5;
    private static final double SMASH_KNOCKBACK = 0.8;
    private static final int STAGGER_TICKS = 20;
    private static final int STUN_TICKS = 15;

    @Override
    public List<String> description() {
        return List.of(
            "Armor Crush: ignores half of the target's armor",
            "Stagger: full-charge hits Stagger the target",
            "Overhead Smash (sneak + full-charge hit): smash the ground, knocking back and Stunning nearby enemies"
        );
    }

    @Override
    public void addAttributes(ItemAttributeModifiers.Builder builder, WeaponMaterial material) {
        ClubAbility.addStoneKnockback(builder, material);
    }

    @Override
    public float armorPierce(WeaponMaterial material) {
        // At strength 1 this is 0.5, and a wooden hammer at the same strength gets 0.25.
        float pierce = ARMOR_PIERCE * material.abilityStrength();
        return material == WeaponMaterial.WOODEN ? pierce * 0.5f : pierce;
    }

    @Override
    public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Both the Stagger and the smash need a full charge and a server level, so neither happens
        // on a weak swing or on the client.
        if (!AttackContext.fullCharge(attacker) || !(attacker.level() instanceof ServerLevel level)) return;

        // Any stack that is not a WeaponItem falls back to strength 1.
        float strength = stack.getItem() instanceof WeaponItem weapon ? weapon.abilityStrength() : 1f;
        // Stagger lasts round(20 × strength) ticks, so strength 1.2 gives 24.
        target.addEffect(new MobEffectInstance(ModEffects.STAGGER, Math.round(STAGGER_TICKS * strength)), attacker);
        if (attacker.isShiftKeyDown()) {
            smash(level, target, attacker, strength);
        }
    }

    /** The overhead smash: a ground-shaking stun at the strike spot. */
    private static void smash(ServerLevel level, LivingEntity center, LivingEntity attacker, float strength) {
        // One stun duration, round(15 × strength), is shared by the target and every foe it
        // catches.
        int stunTicks = Math.round(STUN_TICKS * strength);
        center.addEffect(new MobEffectInstance(ModEffects.STUN, stunTicks), attacker);
        // The inflated box is only a coarse query. The distance test further down trims it to a
        // sphere of radius 2.5 around the target.
        AABB area = center.getBoundingBox().inflate(SMASH_RADIUS);
        for (LivingEntity other : level.getEntitiesOfClass(LivingEntity.class, area)) {
            // The target is skipped here because it was already stunned above.
            if (other == attacker || other == center || attacker.isAlliedTo(other)) continue;
            // Every armor stand is skipped, not only markers as in Sweep.
            if (other instanceof ArmorStand) continue;

            if (other.distanceToSqr(center) > SMASH_RADIUS * SMASH_RADIUS) continue;
            // The offset passed runs from the foe to the center, the same form the sabre uses to
            // shove its attacker away, so foes are pushed out from the strike spot.
            Abilities.knockback(other, attacker, SMASH_KNOCKBACK * strength, center.getX() - other.getX(), center.getZ() - other.getZ());
            other.addEffect(new MobEffectInstance(ModEffects.STUN, stunTicks), attacker);
        }

        // The block under the target supplies the particles. A target standing over air produces
        // no dust.
        BlockState ground = level.getBlockState(center.getOnPos());
        if (!ground.isAir()) {
            // Forty particles spread 1.0 block horizontally and 0.1 block vertically.
            level.sendParticles(
                new BlockParticleOption(ParticleTypes.BLOCK, ground),
                center.getX(), center.getY(), center.getZ(),
                40, SMASH_RADIUS / 2.5, 0.1, SMASH_RADIUS / 2.5, 0.15
            );
        }
        // The smash sound plays even when no foe is in range.
        level.playSound(
            null, center.getX(), center.getY(), center.getZ(),
            SoundEvents.MACE_SMASH_GROUND,
            attacker.getSoundSource(), 1.0f, 0.9f
        );
    }
}
