package net.talneria.weaponry.entity;

import java.util.Collection;
import java.util.List;

import net.talneria.weaponry.combat.Motion;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponMaterial;
import net.talneria.weaponry.item.WeaponType;
import net.talneria.weaponry.mixin.LivingEntityAccessor;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A thrown rope dart. It tethers the first living, non-boss entity it hits,
 * which the owner can then drag in, or anchors in a block so the owner can
 * hang from it and climb the rope.
 */
public class RopeDart extends AbstractArrow {
    /** Maximum rope length. */
    public static final double ROPE_LENGTH = 12.0;
    /** Beyond this distance the line snaps. */
    public static final double SNAP_LENGTH = ROPE_LENGTH + 4.0;

    /** A tether lasts at most this many ticks. */
    private static final int TETHER_TICKS = 100;
    /** Blocks per tick reeled in while dragging. */
    private static final double DRAG_SPEED = 0.35;
    /** Short of this, dragging stops. */
    private static final double DRAG_STOP = 2.0;
    /** Dragging wears the dart: one point of durability every N ticks. */
    private static final int DRAG_TICKS_PER_DURABILITY = 10;
    /** Blocks per tick the rope shortens or lengthens while its owner hangs. */
    private static final double CLIMB_SPEED = 0.15;
    /**
     * The shortest the rope can be climbed to.
     */
    private static final double MIN_ROPE = 1.0;
    /** A real PvP blow severs a thin line. */
    private static final float PVP_BREAK_DAMAGE = 4.0F;

    private static final EntityDataAccessor<ItemStack> DATA_ITEM =
            SynchedEntityData.defineId(RopeDart.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<Integer> DATA_TETHER =
            SynchedEntityData.defineId(RopeDart.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_ANCHORED =
            SynchedEntityData.defineId(RopeDart.class, EntityDataSerializers.BOOLEAN);

    private float damage;
    private int tetherTicks;
    /** Ticks spent dragging. */
    private int dragTicks;
    /** Current rope length while hanging, client side; negative until set. */
    private double ropeLength = -1.0;

    public RopeDart(EntityType<? extends RopeDart> type, Level level) {
        super(type, level);
    }

    /**
     * One copy is the pickup stack that supplies enchantments. A separate copy is synced for
     * rendering.
     */
    public RopeDart(Level level, Player owner, ItemStack stack, float damage) {
        super(ModEntities.ROPE_DART, owner, level, stack.copyWithCount(1), null);
        this.damage = damage;
        // It is never collected as an item; reeling in just discards it.
        this.pickup = Pickup.DISALLOWED;
        entityData.set(DATA_ITEM, stack.copyWithCount(1));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ITEM, ItemStack.EMPTY);
        // -1 means untethered. Otherwise the value is the target's runtime entity id.
        builder.define(DATA_TETHER, -1);
        builder.define(DATA_ANCHORED, false);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // The saved pickup item is the weapon the renderer shows.
        entityData.set(DATA_ITEM, getPickupItemStackOrigin().copy());
    }

    public ItemStack getItem() {
        return entityData.get(DATA_ITEM);
    }

    public boolean isAnchored() {
        return entityData.get(DATA_ANCHORED);
    }

    public boolean isTethered() {
        return entityData.get(DATA_TETHER) >= 0;
    }

    @Nullable
    public LivingEntity tetherTarget() {
        int tether = entityData.get(DATA_TETHER);
        return tether >= 0 && level().getEntity(tether) instanceof LivingEntity living
                ? living : null;
    }

    /** The player's own dart within 20 blocks, if any. */
    @Nullable
    public static RopeDart of(Player player) {
        // 20 blocks reaches every live dart, because tethered and anchored darts snap or reel in
        // past SNAP_LENGTH, 16 blocks. With several darts, the first in search order wins.
        List<RopeDart> darts = player.level().getEntitiesOfClass(RopeDart.class,
                player.getBoundingBox().inflate(20.0),
                dart -> dart.getOwner() == player && !dart.isRemoved());
        return darts.isEmpty() ? null : darts.get(0);
    }

    public static boolean isRopeDart(ItemStack stack) {
        return WeaponItem.is(stack, WeaponType.ROPE_DART);
    }

    public void reelIn() {
        if (isRemoved()) return;
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.FISHING_BOBBER_RETRIEVE,
                SoundSource.PLAYERS, 1.0F, 1.2F);
        discard();
    }

    private void snap() {
        level().playSound(null, getX(), getY(), getZ(), SoundEvents.LEAD_BREAK,
                SoundSource.PLAYERS, 1.0F, 1.0F);
        discard();
    }

    @Override
    public void tick() {
        Player owner = getOwner() instanceof Player player ? player : null;
        // On the server the dart lives only while its owner is alive, not spectating and holding a
        // rope dart in either hand. Past this check the owner is non-null, which the server code
        // below relies on.
        if (!level().isClientSide() && !ownerStillHolds(owner)) {
            reelIn();
            return;
        }
        if (isTethered()) {
            // Tethered darts skip super.tick and its flight physics. Setting the old position
            // keeps interpolation from drawing a stale path.
            setOldPosAndRot();
            LivingEntity target = tetherTarget();
            if (target != null) {
                // Follow, so the line is drawn between two real points.
                setPos(target.getX(), target.getY() + target.getBbHeight() * 0.6, target.getZ());
            }
            if (!level().isClientSide()) tickTether(owner, target);
            return;
        }
        super.tick();
        if (isRemoved()) return;
        if (level().isClientSide()) {
            // Hanging is simulated on the client of the local owner.
            if (isAnchored() && owner != null && owner.isLocalInstanceAuthoritative()) {
                hang(owner);
            } else {
                // Resetting makes the next hang re-measure the rope from the current distance.
                ropeLength = -1.0;
            }
            return;
        }
        double distance = owner.distanceTo(this);
        if (isAnchored()) {
            // The block holding it is gone, or the owner is more than 16 blocks away.
            if (!isInGround() || distance > SNAP_LENGTH) {
                reelIn(); // came loose, or the owner is out of reach
                return;
            }
            if (Motion.velocity(owner).y > 0.02) {
                // Climbing the rope clears fall distance.
                owner.resetFallDistance();
            }
        } else if (isInGround()) {
            entityData.set(DATA_ANCHORED, true);
            // The result is ignored. If this breaks the held dart, the next tick's holder check
            // reels it in, unless the other hand still holds one.
            hurtHeldDart(owner, 1); // anchoring costs one point of durability
        } else if (distance > ROPE_LENGTH) {
            reelIn(); // the player walked out before it landed
        }
    }

    private static boolean ownerStillHolds(@Nullable Player owner) {
        return owner != null && owner.isAlive() && !owner.isSpectator()
                && (isRopeDart(owner.getMainHandItem()) || isRopeDart(owner.getOffhandItem()));
    }

    /** Server-side tether update. */
    private void tickTether(Player owner, @Nullable LivingEntity target) {
        // Short-circuiting means the counter only advances on ticks with a valid target. The dart
        // reels in on the 101st such tick, about five seconds.
        if (target == null || !target.isAlive() || target.level() != level()
                || ++tetherTicks > TETHER_TICKS) {
            reelIn();
            return;
        }
        double distance = owner.distanceTo(target);
        if (distance > SNAP_LENGTH) {
            snap();
            return;
        }
        boolean reeling = owner.isUsingItem() && isRopeDart(owner.getUseItem());
        if (reeling && distance > DRAG_STOP) {
            // Heavy targets pull the owner to them instead of being dragged.
            if (heavy(target)) {
                push(owner, target.position().subtract(owner.position()).normalize()
                        .scale(DRAG_SPEED));
            } else {
                double resistance = target.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
                // Knockback resistance scales the pull: 0.5 gives 0.175 blocks per tick, and 1.0
                // stops it.
                push(target, owner.position().subtract(target.position()).normalize()
                        .scale(DRAG_SPEED * (1.0 - resistance)));
            }
            // Long drags wear the dart.
            dragTicks++;
            // This costs one point every 10 drag ticks, at most 10 over a full 100-tick tether. If
            // the dart breaks, the tether ends.
            if (dragTicks % DRAG_TICKS_PER_DURABILITY == 0) {
                if (!hurtHeldDart(owner, 1)) {
                    reelIn();
                    return;
                }
            }
        } else if (distance > ROPE_LENGTH) {
            // Not being dragged: keep the target within rope length.
            Vec3 inward = owner.position().subtract(target.position()).normalize();
            // Overshoot past 12 blocks pulls at 0.4 per block, capped at 0.6. One block over gives
            // 0.4, and 1.5 or more gives 0.6; snapping at 16 limits overshoot to 4.
            push(target, inward.scale(Math.min(0.6, (distance - ROPE_LENGTH) * 0.4)));
        }
    }

    /**
     * Because vertical speed can only rise, a push never cancels a jump or drags the entity down.
     */
    private static void push(LivingEntity entity, Vec3 horizontal) {
        // Keeps the larger of the current and the pushed vertical speed.
        entity.setDeltaMovement(horizontal.x, Math.max(entity.getDeltaMovement().y, horizontal.y),
                horizontal.z);
        // Flags the new motion for sending to the client, where players move themselves.
        entity.syncVelocity = true;
    }

    /** Things that won't be dragged: hauled to rather than towed. */
    private static boolean heavy(LivingEntity entity) {
        return entity instanceof IronGolem || entity instanceof Ravager || entity instanceof Warden;
    }

    /** Bosses can't be tethered. */
    private static boolean boss(Entity entity) {
        return entity instanceof WitherBoss || entity instanceof EnderDragon
                || entity instanceof EnderDragonPart;
    }

    /** Damages the held dart; false once it breaks. */
    private static boolean hurtHeldDart(Player owner, int amount) {
        // Uses the reeling hand if it holds a dart, else the main hand if it does, else the off
        // hand.
        InteractionHand hand = owner.isUsingItem() && isRopeDart(owner.getUseItem())
                ? owner.getUsedItemHand()
                : isRopeDart(owner.getMainHandItem()) ? InteractionHand.MAIN_HAND
                : InteractionHand.OFF_HAND;
        ItemStack held = owner.getItemInHand(hand);
        held.hurtAndBreak(amount, owner, hand.asEquipmentSlot());
        // A broken stack is left empty, so false means the dart is gone.
        return !held.isEmpty();
    }

    /** In PvP, the tethered player hitting back, or a hard hit from the owner,
     *  snaps the line. */
    public static void onDamage(LivingEntity hurt, DamageSource source, float amount) {
        if (!(source.getEntity() instanceof Player attacker) || !(hurt instanceof Player)) return;
        // The same 20-block search as of(Player) reaches any dart whose tether has not snapped.
        for (RopeDart dart : hurt.level().getEntitiesOfClass(RopeDart.class,
                hurt.getBoundingBox().inflate(20.0))) {
            LivingEntity target = dart.tetherTarget();
            Entity owner = dart.getOwner();
            // The dart's owner was hit by the very player it has tethered.
            boolean victimHitsBack = owner == hurt && target == attacker;
            boolean hardHit = owner == attacker && target == hurt
                    && amount >= PVP_BREAK_DAMAGE;
            if (victimHitsBack || hardHit) dart.snap();
        }
    }

    /** Keeps the owner within the rope's length of the anchor; jumping climbs,
     *  sneaking pays out rope. */
    private void hang(Player owner) {
        if (ropeLength < 0.0) {
            // Start from the current distance, capped at the rope length.
            ropeLength = Math.min(ROPE_LENGTH, owner.position().distanceTo(position()));
        }
        if (((LivingEntityAccessor) owner).weaponry$jumping()) {
            // Each jumping tick takes 0.15 off, so climbing from 12 down to MIN_ROPE takes about
            // 74 ticks.
            ropeLength = Math.max(MIN_ROPE, ropeLength - CLIMB_SPEED);
        } else if (owner.isShiftKeyDown()) {
            ropeLength = Math.min(ROPE_LENGTH, ropeLength + CLIMB_SPEED);
        }
        Vec3 fromAnchor = owner.position().subtract(position());
        double distance = fromAnchor.length();
        // Slack rope needs no correction. The tiny-distance guard keeps the division below from
        // dividing by zero.
        if (distance <= ropeLength || distance < 1.0E-6) return;
        // Remove outward velocity and pull back toward the anchor.
        Vec3 out = fromAnchor.scale(1.0 / distance);
        Vec3 motion = owner.getDeltaMovement();
        double outward = motion.dot(out);
        if (outward > 0.0) motion = motion.subtract(out.scale(outward));
        // The pull grows with overshoot: 0.4 blocks past the rope gives 0.2 per tick, and from 1
        // block over the cap of 0.5 holds.
        motion = motion.subtract(out.scale(Math.min(0.5, (distance - ropeLength) * 0.5)));
        owner.setDeltaMovement(motion);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity owner = getOwner();
        // With no owner, the dart is credited as its own thrower.
        DamageSource source = damageSources().thrown(this, owner == null ? this : owner);
        float dealt = damage;
        if (level() instanceof ServerLevel serverLevel) {
            dealt = EnchantmentHelper.modifyDamage(serverLevel, getWeaponItem(), target,
                    source, dealt);
        }
        // The client only simulates the hit; tethering below happens on the server alone.
        boolean hurt = target.hurtOrSimulate(source, dealt);
        if (hurt && level() instanceof ServerLevel serverLevel) {
            EnchantmentHelper.doPostAttackEffectsWithItemSource(serverLevel, target, source,
                    getWeaponItem());
        }
        playSound(SoundEvents.TRIDENT_HIT, 1.0F, 1.3F);
        if (level().isClientSide()) return;
        // EnderDragonPart is checked because hits on the dragon land on its parts.
        if (!(target instanceof LivingEntity living) || !living.isAlive() || boss(target)) {
            reelIn(); // only living, non-boss targets get tethered
            return;
        }
        // Entity ids hold only for this session. The dart is never saved, so the id never needs
        // persisting.
        entityData.set(DATA_TETHER, living.getId());
        playSound(SoundEvents.LEAD_TIED, 1.0F, 1.0F);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        playSound(SoundEvents.LEAD_TIED, 1.0F, 1.0F);
    }

    @Override
    @Nullable
    protected EntityHitResult findHitEntity(Vec3 start, Vec3 end) {
        // Once tethered or stuck, the dart hits no more entities.
        return isTethered() || isInGround() ? null : super.findHitEntity(start, end);
    }

    @Override
    protected Collection<EntityHitResult> findHitEntities(Vec3 start, Vec3 end) {
        // A thrown dart stops at its first body.
        EntityHitResult hit = findHitEntity(start, end);
        // No piercing: at most one entity is hit per tick.
        return hit != null ? List.of(hit) : List.of();
    }

    @Override
    public ItemStack getWeaponItem() {
        // The thrown stack's enchantments modify damage in onHitEntity.
        return getPickupItemStackOrigin();
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.get(WeaponType.ROPE_DART, WeaponMaterial.IRON));
    }

    @Override
    protected SoundEvent getDefaultHitGroundSoundEvent() {
        return SoundEvents.TRIDENT_HIT_GROUND;
    }

    @Override
    protected void tickDespawn() {
        // Never despawns on its own.
    }

    @Override
    public void playerTouch(Player player) {
        // Can't be picked up by touch.
    }

    @Override
    public boolean shouldBeSaved() {
        // Never written to disk, so tethers and anchors end when the dart unloads.
        return false;
    }

    @Override
    public boolean shouldRender(double cameraX, double cameraY, double cameraZ) {
        // Always rendered, so the rope stays visible at any distance.
        return true;
    }
}
