/*
 * Registers the weapon status effects in the built-in mob effect registry while the class
 * initializes, and keeps the returned holders, plus the bleed damage-type key, as constants. Stun
 * and daze scale movement speed by multiplied-total modifiers; the other effects carry none.
 * Calling register() once before the holders are needed triggers all of it.
 */
package net.talneria.weaponry.effect;

import net.talneria.weaponry.Weaponry;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * The weapon-driven status effects and the damage types they bite with.
 */
public final class ModEffects {
    /**
     * Only a key: BleedEffect resolves it through the entity's damage sources on every damage
     * tick.
     */
    public static final ResourceKey<DamageType> BLEED_DAMAGE =
            ResourceKey.create(Registries.DAMAGE_TYPE, Weaponry.id("bleed"));

    public static final Holder<MobEffect> BLEED = register("bleed", new BleedEffect());
    /**
     * Stun multiplies total speed by 1 - 0.9, so a base of 0.1 falls to 0.01; daze keeps 85%.
     */
    public static final Holder<MobEffect> STAGGER = register("stagger",
            new WeaponEffect(MobEffectCategory.HARMFUL, 0x3C8EE0));
    /** Heavy slowdown. */
    public static final Holder<MobEffect> STUN = register("stun",
            new WeaponEffect(MobEffectCategory.HARMFUL, 0xFFD52E)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED,
                            Weaponry.id("effect.stun"), -0.9,
                            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    /** A mild slowdown: the target can still walk, only slower. */
    public static final Holder<MobEffect> DAZE = register("daze",
            new WeaponEffect(MobEffectCategory.HARMFUL, 0xC56CF0)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED,
                            Weaponry.id("effect.daze"), -0.15,
                            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    private ModEffects() {
    }

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        // Stores the effect under the mod's namespaced id and returns its holder.
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Weaponry.id(name), effect);
    }

    /** Forces class init (and therefore registration). */
    public static void register() {
    }

    /** A plain weapon status effect. */
    static class WeaponEffect extends MobEffect {
        /**
         * Subclassing reaches MobEffect's protected constructor; no behaviour is added.
         */
        WeaponEffect(MobEffectCategory category, int color) {
            super(category, color);
        }

    }
}
