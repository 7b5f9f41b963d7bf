// Stand-in for Minecraft's Registry: values kept under their ids, with holders and tags.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderGetter<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key, id), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.bind(key, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.bind(ResourceKey.create(registry.key, id), value);
    }

    /**
     * Registration works at any time here; Minecraft throws once a registry is frozen.
     */
    private Holder.Reference<T> bind(ResourceKey<T> id, T value) {
        if (byId.containsKey(id.identifier())) throw new IllegalStateException("Already registered: " + id);
        Holder.Reference<T> holder = new Holder.Reference<>(id, value);
        byId.put(id.identifier(), holder);
        byValue.put(value, holder);
        return holder;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public T getValue(Identifier id) { Holder.Reference<T> holder = byId.get(id); return holder == null ? null : holder.value(); }
    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    public Identifier getKey(T value) { Holder.Reference<T> holder = byValue.get(value); return holder == null ? null : holder.key().identifier(); }
    public Holder.Reference<T> wrapAsHolder(T value) { return byValue.get(value); }
    public Stream<Holder.Reference<T>> listElements() { return byId.values().stream(); }

    /**
     * Makes an empty set for a tag not seen before; Minecraft's getOrThrow throws for a missing
     * tag.
     */
    @Override
    public HolderSet.Named<T> getOrThrow(TagKey<T> tag) { return tags.computeIfAbsent(tag, HolderSet.Named::new); }

    @SafeVarargs
    public final void tag(TagKey<T> tag, T... values) {
        for (T value : values) {
            Holder.Reference<T> holder = byValue.get(value);
            holder.tags.add(tag);
            getOrThrow(tag).contents.add(holder);
        }
    }
}
