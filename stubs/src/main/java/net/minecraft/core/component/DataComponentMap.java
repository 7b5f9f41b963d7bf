// Stand-in for Minecraft's DataComponentMap: an item's typed components.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values;

    private DataComponentMap(Map<DataComponentType<?>, Object> values) { this.values = values; }

    public static Builder builder() { return new Builder(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }
    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> values = new HashMap<>();

        /**
         * A null value is stored, so has() then reports true; Minecraft's builder removes the type
         * on null.
         */
        public <T> Builder set(DataComponentType<T> type, T value) { values.put(type, value); return this; }
        public DataComponentMap build() { return new DataComponentMap(new HashMap<>(values)); }
    }
}
