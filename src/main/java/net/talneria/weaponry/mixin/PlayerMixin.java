/*
 * Adds per-swing combat state to players and changes how their attacks resolve. Each attack first
 * records charge and sprinting and clears both crit flags; other code reads and sets them through
 * the AttackContext methods during that swing. Crits also need the held ability's approval, swings
 * below its minimum charge deal nothing, and armour pierce lowers the target's armour only while
 * the hurt call runs.
 */
package net.talneria.weaponry.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.talneria.weaponry.Weaponry;
import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Per-swing context: captures the attack charge and sprint state at swing start, lets abilities
 * veto critical hits, cancels hits below the weapon's minimum charge, and applies armour piercing
 * by temporarily reducing the target's armour around the hit.
 */
@Mixin(Player.class)
abstract class PlayerMixin implements AttackContext {
    /**
     * Fixed id so the finally block removes exactly the modifier added here.
     */
    @Unique
    private static final Identifier ARMOR_CRUSH_ID = Weaponry.id("armor_crush");

    /**
     * Full charge until the first attack records a real value.
     */
    @Unique
    private float weaponry$charge = 1.0F;

    @Unique
    private boolean weaponry$sprintHit;

    @Unique
    private boolean weaponry$forcedCrit;

    @Unique
    private boolean weaponry$crit;

    /**
     * Resets all four fields at each attack's start so nothing carries over from the previous
     * swing.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void weaponry$captureAttack(Entity target, CallbackInfo ci) {
        Player self = (Player) (Object) this;
        weaponry$charge = self.getAttackStrengthScale(0.5F);
        weaponry$sprintHit = self.isSprinting();
        weaponry$forcedCrit = false;
        weaponry$crit = false;
    }

    @ModifyReturnValue(method = "canCriticalAttack", at = @At("RETURN"))
    private boolean weaponry$blockCrit(boolean crit) {
        // Vanilla crit conditions still apply; the ability can only remove a crit, never add one.
        return crit && WeaponItem.abilityOf(((Player) (Object) this).getMainHandItem()).allowsCrits();
    }

    @WrapOperation(method = "attack",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurtOrSimulate(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean weaponry$armorCrush(Entity target, DamageSource source, float amount,
            Operation<Boolean> original) {
        Player self = (Player) (Object) this;
        // Returning false skips the hurt entirely: with minimum 0.9, a swing at 0.8 charge deals
        // nothing.
        if (weaponry$charge < WeaponItem.abilityOf(self.getMainHandItem()).minimumCharge()) return false;
        float pierce = self.getMainHandItem().getItem() instanceof WeaponItem weapon
                ? weapon.type().ability().armorPierce(weapon.material()) : 0.0F;
        // Armour changes only on the server and only for living targets.
        AttributeInstance armor = target instanceof LivingEntity living
                && !self.level().isClientSide() ? living.getAttribute(Attributes.ARMOR) : null;
        if (pierce <= 0.0F || armor == null) return original.call(target, source, amount);
        // ADD_MULTIPLIED_TOTAL scales the total by one minus pierce: 20 armour with pierce 0.25
        // drops to 15.
        armor.addTransientModifier(new AttributeModifier(ARMOR_CRUSH_ID, -pierce,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        // The finally block removes the modifier even if the hurt call throws, so the cut never
        // outlasts this hit.
        try {
            return original.call(target, source, amount);
        } finally {
            armor.removeModifier(ARMOR_CRUSH_ID);
        }
    }

    @Override
    public float weaponry$charge() {
        return weaponry$charge;
    }

    @Override
    public boolean weaponry$sprintHit() {
        return weaponry$sprintHit;
    }

    /**
     * Both crit flags are cleared at attack start and otherwise change only through these setters.
     */
    @Override
    public boolean weaponry$forcedCrit() {
        return weaponry$forcedCrit;
    }

    @Override
    public void weaponry$setForcedCrit(boolean forced) {
        weaponry$forcedCrit = forced;
    }

    @Override
    public boolean weaponry$crit() {
        return weaponry$crit;
    }

    @Override
    public void weaponry$setCrit(boolean crit) {
        weaponry$crit = crit;
    }
}
