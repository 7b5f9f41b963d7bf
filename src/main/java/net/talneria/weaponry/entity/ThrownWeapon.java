package net.talneria.weaponry.entity;

import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A thrown melee weapon (dagger, spear or hatchet). It flies like a trident:
 * the first entity on its path takes the throw's damage and the weapon's
 * ability reacts, then the weapon drops and can be picked up again as the
 * same stack, wear and all.
 */
public class ThrownWeapon extends AbstractArrow {
    /**
     * Clients draw the weapon from this synced stack. It holds a copy, so later changes to the
     * pickup stack are not shown.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM =
            SynchedEntityData.defineId(ThrownWeapon.class, EntityDataSerializers.ITEM_STACK);

    /**
     * Base damage of the throw, before enchantment modifiers. Only the throwing constructor sets
     * it; a weapon made by the type constructor starts at 0.
     */
    private float damage;
    /**
     * Set on the first entity hit. findHitEntity reads it, so each throw hurts at most one entity.
     */
    private boolean dealtDamage;

    public ThrownWeapon(EntityType<? extends ThrownWeapon> type, Level level) {
        super(type, level);
    }

    public ThrownWeapon(Level level, Player owner, ItemStack stack, float damage) {
        super(ModEntities.THROWN_WEAPON, owner, level, stack, null);
        this.damage = damage;
        if (owner.hasInfiniteMaterials()) {
            // The weapon stayed in a creative inventory: this one is not picked up.
            this.pickup = Pickup.CREATIVE_ONLY;
        }
        // Copied so the rendered stack and the pickup stack are separate objects.
        entityData.set(DATA_ITEM, stack.copy());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Empty until the throwing constructor or a load fills it.
        builder.define(DATA_ITEM, ItemStack.EMPTY);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // The saved pickup item is the weapon the renderer shows.
        entityData.set(DATA_ITEM, getPickupItemStackOrigin().copy());
    }

    /** The flying weapon, for the renderer. */
    public ItemStack getItem() {
        return entityData.get(DATA_ITEM);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity owner = getOwner();
        ItemStack weapon = getWeaponItem();
        // With no owner, the weapon itself is credited as the attacker.
        DamageSource source = damageSources().thrown(this, owner == null ? this : owner);
        float dealt = damage;
        if (level() instanceof ServerLevel serverLevel) {
            // Enchantment damage modifiers only apply on the server. A client-side hit keeps the
            // base damage.
            dealt = EnchantmentHelper.modifyDamage(serverLevel, weapon, target, source, dealt);
        }
        // Set before the hurt call, so a hit that deals no damage still ends the throw's chance to
        // hit.
        dealtDamage = true;
        if (target.hurtOrSimulate(source, dealt)) {
            if (level() instanceof ServerLevel serverLevel) {
                EnchantmentHelper.doPostAttackEffectsWithItemSource(serverLevel, target, source, weapon);
            }
            if (target instanceof LivingEntity living) {
                // The ability only reacts to living targets that took the hit. It gets a null
                // thrower when the owner is missing or not living.
                WeaponItem.abilityOf(weapon).onThrownHit(weapon, living, owner instanceof LivingEntity thrower ? thrower : null);
            }
        }
        // Bounce off and fall, to be picked up.
        setDeltaMovement(getDeltaMovement().multiply(-0.01, -0.1, -0.01));
        playSound(SoundEvents.TRIDENT_HIT, 1.0F, 1.0F);
    }

    @Override
    @Nullable
    protected EntityHitResult findHitEntity(Vec3 start, Vec3 end) {
        // One hit per throw.
        return dealtDamage ? null : super.findHitEntity(start, end);
    }

    @Override
    public ItemStack getWeaponItem() {
        // The pickup stack is the thrown one, so enchantments and wear come from the stack that
        // was thrown.
        return getPickupItemStackOrigin();
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // Only ever made from a thrown weapon.
        return ItemStack.EMPTY;
    }

    @Override
    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.TRIDENT_HIT_GROUND;
    }
}
