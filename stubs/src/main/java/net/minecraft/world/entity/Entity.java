// Stand-in for Minecraft's Entity: position, motion, rotation, box, tags, riding and synched data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final UUID uuid;
    protected final RandomSource random;
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private boolean onGround, removed, shiftKeyDown, sprinting;
    public double fallDistance;
    public int tickCount;
    public boolean syncVelocity;
    private final Set<String> tags = new HashSet<>();
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = RandomSource.create(level.getRandom().nextLong());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    @Nullable public MinecraftServer getServer() { return level.getServer(); }
    public int getId() { return id; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    public boolean is(TagKey<EntityType<?>> tag) { return type.is(tag); }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double fraction) { return position.y + getBbHeight() * fraction; }
    /**
     * The eye height is always 0.85 of the type's height here, while the game takes it from the
     * entity's dimensions, which a type or pose can set to another value.
     */
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public AABB getBoundingBox() { return bb; }
    public BlockPos getOnPos() { return BlockPos.containing(getX(), getY() - 0.2, getZ()); }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double half = getBbWidth() / 2;
        bb = new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public void setOldPosAndRot() { xo = getX(); yo = getY(); zo = getZ(); yRotO = yRot; xRotO = xRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); }
    public Vec3 getKnownMovement() { return deltaMovement; }

    public float getYRot() { return yRot; }
    public void setYRot(float rot) { yRot = rot; }
    public float getXRot() { return xRot; }
    public void setXRot(float rot) { xRot = rot; }
    public float getYHeadRot() { return yRot; }
    /**
     * partialTick is ignored here, so the current rotation is used; the game blends the old and
     * new rotation by the partial tick.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(xRot, yRot); }
    public Vec3 getLookAngle() { return getViewVector(1.0F); }

    public static Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * Mth.DEG_TO_RAD, yaw = -yRot * Mth.DEG_TO_RAD;
        return new Vec3(Mth.sin(yaw) * Mth.cos(pitch), -Mth.sin(pitch), Mth.cos(yaw) * Mth.cos(pitch));
    }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean value) { onGround = value; }
    public void resetFallDistance() { fallDistance = 0; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean value) { shiftKeyDown = value; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean value) { sprinting = value; }
    /**
     * Fixed at false in this stub, unlike the game, which checks the fluid the entity is in.
     */
    public boolean isInWater() { return false; }
    public boolean isInLava() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isAttackable() { return true; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public boolean isPickable() { return false; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }

    public void discard() {
        removed = true;
        stopRiding();
        List.copyOf(passengers).forEach(Entity::stopRiding);
    }

    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }

    public boolean addTag(String tag) { return tags.add(tag); }
    public Set<String> entityTags() { return tags; }

    public boolean startRiding(Entity mount) {
        // Only a direct loop is refused here. The game also refuses a mount whose vehicles further
        // up include this entity, and it checks that the mount can take a passenger.
        if (mount == this || mount.vehicle == this) return false;
        stopRiding();
        vehicle = mount;
        mount.passengers.add(this);
        mount.positionRider(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public boolean isPassenger() { return vehicle != null; }
    @Nullable public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Entity getRootVehicle() { return vehicle == null ? this : vehicle.getRootVehicle(); }

    /**
     * The rider always goes to three quarters of the vehicle's height, whatever the rider or
     * vehicle; the game works out the seat from the vehicle's passenger attachment points.
     */
    public void positionRider(Entity passenger) { passenger.setPos(getX(), getY() + getBbHeight() * 0.75, getZ()); }

    public void tick() {}

    /**
     * Motion is not cleared before the tick here, while the game sets a passenger's motion to zero
     * first.
     */
    public void rideTick() {
        tick();
        if (vehicle != null) vehicle.positionRider(this);
    }

    public boolean hurtOrSimulate(DamageSource source, float amount) {
        return level instanceof ServerLevel serverLevel ? hurtServer(serverLevel, source, amount) : hurtClient(source);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    public boolean hurtClient(DamageSource source) { return false; }

    public String getScoreboardName() { return uuid.toString(); }
    @Nullable public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }
    public boolean isAlliedTo(Entity other) { return isAlliedTo(other.getTeam()); }
    public boolean isAlliedTo(@Nullable PlayerTeam team) { return getTeam() != null && getTeam().isAlliedTo(team); }

    public Component getName() { return Component.translatable(type.getDescriptionId()); }
    public Component getDisplayName() { return getName(); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch); }

    public boolean isLocalInstanceAuthoritative() { return !level.isClientSide(); }
    public boolean shouldBeSaved() { return true; }
    /**
     * Always true here, while the game compares the camera's distance with the entity's render
     * range.
     */
    public boolean shouldRender(double cameraX, double cameraY, double cameraZ) { return true; }
    public void playerTouch(Player player) {}
}
