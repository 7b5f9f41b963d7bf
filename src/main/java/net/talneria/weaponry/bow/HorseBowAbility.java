/*
 * Horse bow ability that checks whether the user is a passenger. Riding shortens the draw and adds
 * flat damage. Moving on foot faster than a threshold widens the spread. Every arrow gets a tag,
 * and isLight reads that tag back.
 */
package net.talneria.weaponry.bow;

import java.util.List;

import net.talneria.weaponry.combat.Motion;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

/**
 * A horse bow is a short saddle bow: drawn faster and hitting harder while riding, with
 * light arrows, and less accurate when shooting on the move on foot.
 */
public class HorseBowAbility implements BowAbility {
    /**
     * Entity tag string placed on each arrow; isLight tests for it.
     */
    public static final String LIGHT_ARROW = "weaponry.light_arrow";

    /**
     * Draw-time factor when riding: the 12-tick horse bow draws in 9 ticks.
     */
    private static final float MOUNTED_DRAW = 0.75f;
    private static final float MOUNTED_DAMAGE = 1.0f;
    private static final float MOVING_SPREAD = 1.2f;
    /**
     * Compared with Motion.horizontalSpeed to decide whether a user on foot counts as moving.
     */
    private static final double MOVING_SPEED = 0.01;

    @Override
    public List<String> description() {
        return List.of(
            "Horse Archer: while riding, a 25% faster draw and +1 damage",
            "Light Arrows: half knockback, and Punch is halved",
            "Spread While Moving: 20% wider spread when shooting on the move on foot");
    }

    @Override
    public int drawTicks(BowType type, LivingEntity user) {
        // Math.round keeps the shortened draw a whole number of ticks.
        return user.isPassenger() ? Math.round(type.drawTicks() * MOUNTED_DRAW) : type.drawTicks();
    }

    @Override
    public float bonusDamage(LivingEntity user, int ticksAtFullDraw) {
        return user.isPassenger() ? MOUNTED_DAMAGE : 0.0f;
    }

    @Override
    public float spread(BowType type, LivingEntity user, int ticksAtFullDraw) {
        // Riding never counts as moving, so mounted shots keep the base spread; on foot the spread
        // becomes 1.5 × 1.2 = 1.8.
        boolean moving = !user.isPassenger() && Motion.horizontalSpeed(user) > MOVING_SPEED;
        return moving ? type.spread() * MOVING_SPREAD : type.spread();
    }

    @Override
    public void onArrow(AbstractArrow arrow, LivingEntity user) {
        arrow.addTag(LIGHT_ARROW);
    }

    public static boolean isLight(Entity arrow) {
        // Non-arrow entities always return false, whatever tags they carry.
        return arrow instanceof AbstractArrow && arrow.entityTags().contains(LIGHT_ARROW);
    }
}
