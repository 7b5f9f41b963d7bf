package net.talneria.weaponry.bow;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Per-entity bow state that doesn't belong on the bow itself: when the shooter last
 * fired, and any head start the current draw began with. Both follow the shooter, not
 * the bow in hand. Weak-keyed so bow state never keeps an entity alive.
 */
public final class BowState {
    /**
     * Synchronized because client and server code both write here, and they can run on separate
     * threads in one process.
     */
    private static final Map<Entity, Long> LAST_SHOT = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Entity, Integer> HEAD_START = Collections.synchronizedMap(new WeakHashMap<>());

    private BowState() {
    }

    public static void shot(LivingEntity shooter) {
        LAST_SHOT.put(shooter, shooter.level().getGameTime());
    }

    /** {@code Long.MAX_VALUE} if the shooter has never fired one, this session. */
    public static long ticksSinceShot(LivingEntity shooter) {
        Long last = LAST_SHOT.get(shooter);
        // The difference is in game ticks. The MAX_VALUE sentinel keeps every "shot within N
        // ticks" check false.
        return last == null ? Long.MAX_VALUE : shooter.level().getGameTime() - last;
    }

    public static void startDraw(LivingEntity shooter, int headStart) {
        // Overwritten at every draw start, so a head start never carries into a later draw.
        HEAD_START.put(shooter, headStart);
    }

    public static int headStart(LivingEntity shooter) {
        return HEAD_START.getOrDefault(shooter, 0);
    }
}
