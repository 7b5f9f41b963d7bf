package net.talneria.weaponry.effect;

import net.talneria.weaponry.item.WeaponMaterial;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.AbstractGolem;

/**
 * Slow wounds — ticks periodic damage. Stacks up to {@link #MAX_STACKS}.
 * Immune targets (undead, golems) simply don't accept it.
 */
public class BleedEffect extends MobEffect {
    public static final int MAX_STACKS = 3;

    private static final int TICKS_PER_DAMAGE = 20;
    private static final int BASE_DURATION = 80;

    BleedEffect() {
        super(MobEffectCategory.HARMFUL, 0xC8161D);
    }

    /** Hurts once every second. */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Damage lands on ticks where the remaining duration is a multiple of 20.
        return duration % TICKS_PER_DAMAGE == 0;
    }

    /** One half-heart per stack. */
    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        entity.hurtServer(level, entity.damageSources().source(ModEffects.BLEED_DAMAGE),
                amplifier + 1);
        // Returning true keeps the effect running.
        return true;
    }

    public static boolean isImmune(LivingEntity entity) {
        return entity.is(EntityTypeTags.UNDEAD) || entity instanceof AbstractGolem;
    }

    /** Decent weapons draw it longer; wood hardly holds it. */
    public static int duration(WeaponMaterial material) {
        return switch (material) {
            case WOODEN -> 40;
            case DIAMOND -> 120;
            // Other materials scale the base: a strength of 1.0 gives 80 ticks, 1.5 gives 120.
            default -> Math.round(BASE_DURATION * material.abilityStrength());
        };
    }

    /** Adds (or tops up) a stack. No-op on immune targets. */
    public static void apply(LivingEntity target, LivingEntity source, WeaponMaterial material) {
        // Effects are only added on the server; client calls do nothing.
        if (isImmune(target) || target.level().isClientSide()) return;
        MobEffectInstance active = target.getEffect(ModEffects.BLEED);
        // First hit gives amplifier 0. Each later hit raises it by one, up to MAX_STACKS - 1.
        // Three stacks read as amplifier 2 and deal 3 damage a second.
        int stacks = active == null ? 0 : Math.min(MAX_STACKS - 1, active.getAmplifier() + 1);
        target.addEffect(new MobEffectInstance(ModEffects.BLEED, duration(material), stacks), source);
    }
}
