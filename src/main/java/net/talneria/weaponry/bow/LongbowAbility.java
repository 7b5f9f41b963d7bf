package net.talneria.weaponry.bow;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

/**
 * A longbow rewards standing still: holding a full draw steadies the aim, but no firing
 * from a saddle, and holding the string back too long tires the arm and worsens the
 * spread.
 */
public class LongbowAbility implements BowAbility {
    /**
     * Both count ticks past full draw: steady from 20 up to 99, fatigue from 100 on.
     */
    private static final int STEADY_AFTER = 20;
    private static final int FATIGUE_AFTER = 100;

    private static final float STEADY_SPREAD = 0.1f;
    private static final float FATIGUE_SPREAD_PER_TICK = 0.0125f;
    private static final float MAX_FATIGUE_SPREAD = 1.5f;

    /** Extra zoom for the whole steady window. */
    private static final float STEADY_ZOOM = 0.1f;

    @Override
    public List<String> description() {
        return List.of(
            "Steady Aim: hold a full draw for 1 s for near-perfect accuracy and extra zoom",
            "Arm Fatigue: after 5 s at full draw, accuracy worsens until you draw again",
            "No Horseback: can't be drawn while riding");
    }

    @Override
    public boolean canDraw(LivingEntity user) {
        return !user.isPassenger();
    }

    @Override
    public float spread(BowType type, LivingEntity user, int ticksAtFullDraw) {
        if (ticksAtFullDraw >= FATIGUE_AFTER) {
            // Fatigue grows from the type's spread, not from the steady 0.1. At 0.0125 per tick,
            // 0.6 at tick 100 reaches the 1.5 cap at tick 172.
            return Math.min(MAX_FATIGUE_SPREAD,
                type.spread() + (ticksAtFullDraw - FATIGUE_AFTER) * FATIGUE_SPREAD_PER_TICK);
        }
        return steady(ticksAtFullDraw) ? STEADY_SPREAD : type.spread();
    }

    @Override
    public float extraZoom(int ticksAtFullDraw) {
        // Zoom lasts exactly as long as the steady spread and ends when fatigue begins.
        return steady(ticksAtFullDraw) ? STEADY_ZOOM : 0.0f;
    }

    private static boolean steady(int ticksAtFullDraw) {
        return ticksAtFullDraw >= STEADY_AFTER && ticksAtFullDraw < FATIGUE_AFTER;
    }
}
