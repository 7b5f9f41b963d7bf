// Stand-in for Minecraft's HolderSet: a set of holders, here the contents of a tag.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    boolean contains(Holder<T> holder);

    final class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        final List<Holder<T>> contents = new ArrayList<>();

        Named(TagKey<T> key) { this.key = key; }

        public TagKey<T> key() { return key; }
        @Override public boolean contains(Holder<T> holder) { return holder.is(key); }
        @Override public Iterator<Holder<T>> iterator() { return contents.iterator(); }
    }
}
