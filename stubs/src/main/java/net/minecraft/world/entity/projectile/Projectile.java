// Stand-in for Minecraft's Projectile: an owned entity shot with a velocity and a random spread; hits what canBeHitByProjectile allows.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
    @Nullable private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity entity) { owner = entity; }
    @Nullable public Entity getOwner() { return owner; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0172275 * inaccuracy;
        Vec3 motion = new Vec3(x, y, z).normalize()
                .add(random.triangle(0, spread), random.triangle(0, spread), random.triangle(0, spread)).scale(velocity);
        setDeltaMovement(motion);
        faceMotion();
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float x = -Mth.sin(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        float y = -Mth.sin((xRot + roll) * Mth.DEG_TO_RAD);
        float z = Mth.cos(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 moving = shooter.getKnownMovement();
        setDeltaMovement(getDeltaMovement().add(moving.x, shooter.onGround() ? 0 : moving.y, moving.z));
    }

    protected void faceMotion() {
        Vec3 motion = getDeltaMovement();
        setYRot((float) (Math.atan2(motion.x, motion.z) * Mth.RAD_TO_DEG));
        setXRot((float) (Math.atan2(motion.y, motion.horizontalDistance()) * Mth.RAD_TO_DEG));
    }

    protected boolean canHitEntity(Entity target) {
        // Minecraft updates leftOwner every tick; here it is only worked out when a hit is tested.
        // Until then only the owner is passed over, not entities riding with it.
        if (!leftOwner && owner != null) leftOwner = !owner.getBoundingBox().inflate(1).intersects(getBoundingBox());
        return target.canBeHitByProjectile() && (target != owner || leftOwner);
    }
}
