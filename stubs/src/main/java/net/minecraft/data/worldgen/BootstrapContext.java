// Stand-in for Minecraft's BootstrapContext: collects generated entries under their keys.
package net.minecraft.data.worldgen;

import net.minecraft.resources.ResourceKey;

@FunctionalInterface
public interface BootstrapContext<T> {
    void register(ResourceKey<T> key, T value);
}
