// Stand-in for Minecraft's ExtraCodecs: the id mapper behind model property types.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class ExtraCodecs {
    private ExtraCodecs() {}

    public static class LateBoundIdMapper<I, V> {
        private final Map<I, V> byId = new HashMap<>();
        private final Map<V, I> idOf = new HashMap<>();

        /**
         * Binding a value to a second id is accepted here, whereas Minecraft's bidirectional map
         * throws.
         */
        public LateBoundIdMapper<I, V> put(I id, V value) {
            byId.put(id, value);
            idOf.put(value, id);
            return this;
        }

        @Nullable public V getValue(I id) { return byId.get(id); }
        @Nullable public I getId(V value) { return idOf.get(value); }
    }
}
