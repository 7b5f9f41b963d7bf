/*
 * Serializes an entity into a server-to-client packet on channel ID, and decodes such a buffer
 * back into Data on the receiving side. create writes the fields in a fixed order and the Data
 * constructor reads them in exactly that order. A field added, removed or reordered on one side
 * must be mirrored on the other, or every later field is misread.
 */
package net.talneria.weaponry.entity;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.talneria.weaponry.Weaponry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1676;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2960;

/**
 * Entity spawn packet: type, id, uuid, position, rotation and motion, followed by the
 * projectile owner's entity id.
 */
public final class SpawnPacket {
    /**
     * Channel identifier given to createS2CPacket; the receiving side's handler must listen on
     * this same ID to get these buffers.
     */
    public static final class_2960 ID = Weaponry.id("spawn_entity");

    private SpawnPacket() {
    }

    public static class_2596<?> create(class_1297 entity) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The type goes out as the integer index from method_10206, and Data turns it back into a
        // type with method_10200, so both sides need matching registry contents.
        buf.method_10804(class_2378.field_11145.method_10206(entity.method_5864()));
        buf.method_10804(entity.method_5628());
        buf.method_10797(entity.method_5667());
        buf.writeDouble(entity.method_23317());
        buf.writeDouble(entity.method_23318());
        buf.writeDouble(entity.method_23321());
        // Rotation is sent as field_5965 first, then field_6031; Data stores them in that order as
        // xRot and yRot.
        buf.writeFloat(entity.field_5965);
        buf.writeFloat(entity.field_6031);
        class_243 motion = entity.method_18798();
        buf.writeDouble(motion.field_1352);
        buf.writeDouble(motion.field_1351);
        buf.writeDouble(motion.field_1350);
        // Only class_1676 instances can carry an owner. For any other entity, or when method_24921
        // returns null, 0 is sent.
        class_1297 owner = entity instanceof class_1676 projectile ? projectile.method_24921() : null;
        buf.method_10804(owner == null ? 0 : owner.method_5628());
        return ServerPlayNetworking.createS2CPacket(ID, buf);
    }

    public static final class Data {
        public final class_1299<?> type;
        public final int id;
        public final UUID uuid;
        public final double x;
        public final double y;
        public final double z;
        public final float xRot;
        public final float yRot;
        public final class_243 motion;
        /**
         * 0 when the entity is not a projectile or has no owner.
         */
        public final int ownerId;

        /**
         * Each read advances the buffer, so this must be the first and only reader of the packet's
         * payload.
         */
        private Data(class_2540 buf) {
            this.type = class_2378.field_11145.method_10200(buf.method_10816());
            this.id = buf.method_10816();
            this.uuid = buf.method_10790();
            this.x = buf.readDouble();
            this.y = buf.readDouble();
            this.z = buf.readDouble();
            this.xRot = buf.readFloat();
            this.yRot = buf.readFloat();
            // Java evaluates constructor arguments left to right, so the three reads follow the
            // order in which create wrote the motion components.
            this.motion = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
            this.ownerId = buf.method_10816();
        }
    }

    /**
     * Reads from the buffer's current position.
     */
    public static Data read(class_2540 buf) {
        return new Data(buf);
    }
}
