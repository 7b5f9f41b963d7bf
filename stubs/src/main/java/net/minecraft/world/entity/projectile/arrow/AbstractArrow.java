// Stand-in for Minecraft's AbstractArrow: flies by its velocity with gravity, hurts the first entity on its path or sticks in a block, then can be picked up.
package net.minecraft.world.entity.projectile.arrow;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractArrow extends Projectile {
    private static final double GRAVITY = 0.05;

    private double baseDamage = 2.0;
    public Pickup pickup = Pickup.DISALLOWED;
    private boolean inGround, critArrow;
    @Nullable private BlockPos stuckIn;
    private int life;
    private ItemStack pickupItemStack;
    @Nullable private ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        pickupItemStack = getDefaultPickupItem();
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, level);
        this.pickupItemStack = pickupItemStack.copy();
        this.firedFromWeapon = firedFromWeapon == null ? null : firedFromWeapon.copy();
        setPos(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        setOwner(owner);
    }

    @Override
    public void setOwner(@Nullable Entity owner) {
        super.setOwner(owner);
        if (owner instanceof Player && pickup == Pickup.DISALLOWED) pickup = Pickup.ALLOWED;
    }

    public void setBaseDamage(double damage) { baseDamage = damage; }
    public void setCritArrow(boolean crit) { critArrow = crit; }
    public boolean isCritArrow() { return critArrow; }
    public boolean isInGround() { return inGround; }
    @Nullable public ItemStack getWeaponItem() { return firedFromWeapon; }
    protected ItemStack getPickupItemStackOrigin() { return pickupItemStack; }
    protected ItemStack getPickupItem() { return pickupItemStack.copy(); }
    protected abstract ItemStack getDefaultPickupItem();
    /** The game reads the arrow's saved state here, its pickup item among it; the stand-in saves nothing. */
    protected void readAdditionalSaveData(ValueInput input) {}
    protected SoundEvent getDefaultHitGroundSoundEvent() { return SoundEvents.ARROW_HIT; }

    @Override
    public void tick() {
        super.tick();
        if (inGround) {
            if (!level().getBlockState(stuckIn).getCollisionShape(level(), stuckIn).isEmpty()) {
                tickDespawn();
                return;
            }
            inGround = false; // the block is gone: fall
        }
        Vec3 from = position(), to = from.add(getDeltaMovement());
        BlockHitResult block = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = block.getLocation();
        Optional<EntityHitResult> hit = findHitEntities(from, end).stream().min(Comparator.comparingDouble(h -> from.distanceToSqr(h.getLocation())));
        if (hit.isPresent()) onHitEntity(hit.get());
        else if (block.getType() == HitResult.Type.BLOCK) onHitBlock(block);
        if (isRemoved() || inGround) return;
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        // In water the game slows an arrow more, by a factor of 0.6 for the plain arrow; this stub
        // applies 0.99 everywhere.
        setDeltaMovement(motion.scale(0.99).add(0, -GRAVITY, 0));
        faceMotion();
    }

    @Nullable
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        EntityHitResult nearest = null;
        for (Entity entity : level().getEntities(this, getBoundingBox().expandTowards(to.subtract(from)).inflate(1), this::canHitEntity)) {
            Optional<Vec3> at = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent() && (nearest == null || from.distanceToSqr(at.get()) < from.distanceToSqr(nearest.getLocation()))) nearest = new EntityHitResult(entity, at.get());
        }
        return nearest;
    }

    protected Collection<EntityHitResult> findHitEntities(Vec3 from, Vec3 to) {
        EntityHitResult hit = findHitEntity(from, to);
        return hit == null ? List.of() : List.of(hit);
    }

    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity(), owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
        int damage = Mth.ceil(Mth.clamp(getDeltaMovement().length() * baseDamage, 0, Integer.MAX_VALUE));
        if (critArrow) damage = (int) Math.min(damage + (long) random.nextInt(damage / 2 + 2), Integer.MAX_VALUE);
        if (owner instanceof LivingEntity living) living.setLastHurtMob(target);
        // Unlike the game, this hit ignores piercing and fire and deals no knockback; a successful
        // hit always removes the arrow.
        if (target.hurtOrSimulate(source, damage)) {
            if (target instanceof LivingEntity living) doPostHurtEffects(living);
            playSound(SoundEvents.ARROW_HIT, 1.0F, 1.2F);
            discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
            setYRot(getYRot() + 180);
        }
    }

    protected void doPostHurtEffects(LivingEntity target) {}

    protected void onHitBlock(BlockHitResult result) {
        stuckIn = result.getBlockPos();
        setPos(result.getLocation().subtract(getDeltaMovement().normalize().scale(0.05)));
        setDeltaMovement(Vec3.ZERO);
        playSound(getDefaultHitGroundSoundEvent(), 1.0F, 1.2F);
        inGround = true;
        critArrow = false;
    }

    protected void tickDespawn() {
        if (++life >= 1200) discard();
    }

    @Override
    public void playerTouch(Player player) {
        // The game also waits for the arrow to stop shaking after it lands and plays the pickup
        // animation; this stub picks up at once.
        if (!level().isClientSide() && inGround && tryPickup(player)) discard();
    }

    protected boolean tryPickup(Player player) {
        return switch (pickup) {
            case ALLOWED -> player.getInventory().add(getPickupItem());
            case CREATIVE_ONLY -> player.hasInfiniteMaterials();
            case DISALLOWED -> false;
        };
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
