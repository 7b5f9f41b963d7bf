// Stand-in for Minecraft's DataComponentType: the key of a typed item component.
package net.minecraft.core.component;

import java.util.Objects;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;

public final class DataComponentType<T> {
    DataComponentType() {}

    public static <T> Builder<T> builder() { return new Builder<>(); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }

    public static class Builder<T> {
        private Codec<T> codec;

        /** The codec that saves the component; the game derives its network codec from it. */
        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /**
         * Only checks the codec; Minecraft's type keeps it for saving.
         */
        public DataComponentType<T> build() {
            Objects.requireNonNull(codec, "Missing Codec for component");
            return new DataComponentType<>();
        }
    }
}
