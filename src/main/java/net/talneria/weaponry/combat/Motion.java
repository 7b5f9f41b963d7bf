package net.talneria.weaponry.combat;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Shared motion sensor for abilities that need a reliable horizontal speed. Samples every live player and
 * their mount once per server tick and smooths the resulting velocity. A WeakHashMap prunes samples
 * automatically when an entity is no longer referenced.
 */
public final class Motion {

    private static final Map<Entity, Sample> SAMPLES = new WeakHashMap<>();

    /**
     * lastPos is the position at that tick. velocity is the smoothed blocks-per-tick value.
     */
    private record Sample(Vec3 lastPos, Vec3 velocity, long tick) {}

    private Motion() {}

    public static void tick(MinecraftServer server) {
        long tick = server.getTickCount();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sample(player, tick);
            Entity mount = player.getRootVehicle();
            // The root vehicle is sampled too, because closingSpeed reads the vehicle's velocity
            // for riders.
            if (mount != player) sample(mount, tick);
        }
    }

    private static void sample(Entity entity, long tick) {
        Vec3 pos = entity.position();
        Sample previous = SAMPLES.get(entity);
        if (previous != null && previous.tick == tick) return; // a mount shared by two riders: sampled already

        Vec3 velocity = Vec3.ZERO;
        // Velocity is only built from the immediately preceding tick. After any gap it restarts at
        // zero rather than spreading stale motion.
        if (previous != null && previous.tick == tick - 1) {
            // Even blend of old velocity and this tick's displacement. Example: 0.4 old and 0.2
            // moved give 0.3.
            velocity = previous.velocity.scale(0.5).add(pos.subtract(previous.lastPos).scale(0.5));
        }

        SAMPLES.put(entity, new Sample(pos, velocity, tick));
    }

    public static Vec3 velocity(Entity entity) {
        Sample sample = SAMPLES.get(entity);
        if (sample != null && entity.level().getServer() != null
                && entity.level().getServer().getTickCount() - sample.tick <= 1) {
            return sample.velocity;
        }
        // Fall back to an instantaneous vanilla delta if we have no valid sample.
        return new Vec3(entity.getX() - entity.xo, entity.getY() - entity.yo, entity.getZ() - entity.zo);
    }

    public static double horizontalSpeed(Entity entity) {
        return velocity(entity).horizontalDistance();
    }

    /**
     * Horizontal speed of {@code mover}'s root vehicle along the straight line from that vehicle to
     * {@code toward}: positive while closing, negative while moving away, zero when the two are
     * horizontally at the same spot.
     */
    public static double closingSpeed(Entity mover, Entity toward) {
        Entity body = mover.getRootVehicle();
        // Height is zeroed so climbing or falling doesn't count as closing.
        Vec3 bearing = toward.position().subtract(body.position()).multiply(1, 0, 1);
        // A squared threshold of 1.0E-6 means horizontal distances under 0.001 blocks return 0.
        if (bearing.lengthSqr() < 1.0E-6) return 0;
        return velocity(body).multiply(1, 0, 1).dot(bearing.normalize());
    }
}
