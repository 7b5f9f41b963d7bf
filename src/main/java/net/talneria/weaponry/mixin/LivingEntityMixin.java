/*
 * Changes how living entities take direct melee hits, how their armour wears, and how light arrows
 * knock them back. At the head of hurtServer, a melee hit that the victim's shield would block is
 * cut to the weapon's pass-through share and a flag is set. The later applyItemBlocking call reads
 * and clears that flag and reports nothing blocked, so the reduced amount reaches the body.
 */
package net.talneria.weaponry.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.talneria.weaponry.bow.HorseBowAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Shield pass-through for melee weapons: when a shield would block the hit, the damage is scaled
 * by the weapon's pass-through share and the {@code applyItemBlocking} call is skipped, playing a
 * chain hit instead. Also scales armour wear by the attacker's weapon and halves the knockback
 * of light arrows.
 */
@Mixin(LivingEntity.class)
abstract class LivingEntityMixin {
    /**
     * Set by weaponry$passShield and read by weaponry$unblocked within one hurtServer call; reset
     * at each call's head so an earlier hit's value never skips blocking.
     */
    @Unique
    private boolean weaponry$throughShield;

    /**
     * Replaces hurtServer's amount argument, so every later step sees the reduced value.
     */
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true)
    private float weaponry$passShield(float amount, ServerLevel level, DamageSource source, float originalAmount) {
        LivingEntity self = (LivingEntity) (Object) this;
        weaponry$throughShield = false;
        LivingEntity attacker = weaponry$meleeAttacker(source);
        // Non-melee sources, non-positive amounts and hits the shield would not stop stay
        // unchanged, with the flag left false.
        if (attacker == null || amount <= 0.0F || !weaponry$wouldBlock(self, source, amount)) return amount;
        // Capped at 1 so pass-through never raises damage: 10 damage with share 0.4 becomes 4, and
        // share 1.5 keeps all 10.
        float pass = Math.min(1.0F,
                WeaponItem.abilityOf(attacker.getMainHandItem()).shieldPassThrough(attacker));
        if (pass <= 0.0F) return amount;
        weaponry$throughShield = true;
        return amount * pass;
    }

    @WrapOperation(method = "hurtServer", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;applyItemBlocking(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;F)F"))
    private float weaponry$unblocked(LivingEntity self, ServerLevel level, DamageSource source,
            float amount, Operation<Float> original) {
        // Skipping the original call means none of applyItemBlocking's effects run; returning 0
        // reports no blocked damage, and the chain-hit sound marks the pass.
        if (weaponry$throughShield) {
            weaponry$throughShield = false;
            self.level().playSound(null, self.getX(), self.getY(), self.getZ(), SoundEvents.CHAIN_HIT,
                    self.getSoundSource(), 1.0F, 0.8F);
            return 0.0F;
        }
        return original.call(self, level, source, amount);
    }

    /**
     * Only the damage given to hurtArmor is scaled, not the damage the victim takes.
     */
    @WrapOperation(method = "getDamageAfterArmorAbsorb", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;hurtArmor(Lnet/minecraft/world/damagesource/DamageSource;F)V"))
    private void weaponry$armorWear(LivingEntity self, DamageSource source, float damage,
            Operation<Void> original) {
        LivingEntity attacker = weaponry$meleeAttacker(source);
        // Non-weapons and non-melee sources keep factor 1; with factor 2, a 6-damage hit wears
        // armour as if it dealt 12.
        float wear = attacker != null && attacker.getMainHandItem().getItem() instanceof WeaponItem weapon
                ? weapon.type().ability().armorWearMultiplier(weapon.material()) : 1.0F;
        original.call(self, source, damage * wear);
    }

    /**
     * Asks the blocking item's BlocksAttacks component how much of this hit it would absorb,
     * applying nothing.
     */
    @Unique
    private static boolean weaponry$wouldBlock(LivingEntity self, DamageSource source, float amount) {
        ItemStack shield = self.getItemBlockingWith();
        BlocksAttacks blocks = shield == null ? null : shield.get(DataComponents.BLOCKS_ATTACKS);
        // No blocking item, no component, or a damage type listed as bypassing it means no block.
        if (blocks == null
                || blocks.bypassedBy().map(types -> types.contains(source.typeHolder())).orElse(false)) {
            return false;
        }
        Vec3 from = source.getSourcePosition();
        double angle = Math.PI;
        if (from != null) {
            Vec3 view = Entity.calculateViewVector(0.0F, self.getYHeadRot());
            Vec3 toSource = from.subtract(self.position());
            // Angle between the head's level facing and the level direction to the source; 0 is
            // straight ahead, and pi stays when there is no source position.
            angle = Math.acos(new Vec3(toSource.x, 0.0, toSource.z).normalize().dot(view));
        }
        // Any positive blocked amount counts, even a partial block.
        return blocks.resolveBlockedDamage(source, amount, angle) > 0.0F;
    }

    /** A light shot's knockback is halved. */
    @ModifyArg(method = "dealDefaultKnockback", index = 0, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;knockback(DDDLnet/minecraft/world/damagesource/DamageSource;F)V"))
    private double weaponry$lightArrow(double strength, @Local(argsOnly = true) DamageSource source) {
        return HorseBowAbility.isLight(source.getDirectEntity()) ? strength * 0.5 : strength;
    }

    /**
     * Only player or mob attack damage dealt directly by its causing entity yields an attacker;
     * projectiles give null and skip pass-through and wear scaling.
     */
    @Unique
    private static LivingEntity weaponry$meleeAttacker(DamageSource source) {
        if (!(source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK))
                || !(source.getEntity() instanceof LivingEntity attacker)
                || source.getDirectEntity() != attacker) {
            return null;
        }
        return attacker;
    }
}
