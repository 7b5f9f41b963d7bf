package net.talneria.weaponry.bow;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

/**
 * A selfbow is drawn easily, so you can walk faster while drawing. That costs arrows:
 * some of its shots can't be picked up again.
 */
public class SelfbowAbility implements BowAbility {
    private static final float WALK_SPEED = 0.5f;
    private static final float LOST_ARROW_CHANCE = 0.15f;

    @Override
    public List<String> description() {
        return List.of(
            "Light Draw: walk at 50% speed while drawing (other bows: 20%)",
            "Rough Arrows: 15% of its arrows can't be picked up again");
    }

    @Override
    public float walkSpeedWhileDrawing() {
        return WALK_SPEED;
    }

    @Override
    public void onArrow(AbstractArrow arrow, LivingEntity user) {
        // Only arrows that could be picked up are changed, so other pickup settings stay as they
        // are. The roll happens once per arrow.
        if (arrow.pickup == AbstractArrow.Pickup.ALLOWED
                && user.getRandom().nextFloat() < LOST_ARROW_CHANCE) {
            arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
        }
    }
}
