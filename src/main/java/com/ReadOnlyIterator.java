/*
 * Iterates a LinkedPersistentMap's values in link order, starting from its first key and following
 * links through its hash map. Removal always throws, because the view is read-only.
 */
package com;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class ReadOnlyIterator<K, V> implements Iterator<V>, ReadOnlyList {

    @NotNull
    public final LinkIterator<K, V> iterator;

    public ReadOnlyIterator(@NotNull LinkedPersistentMap<K, V> map) {
        this.iterator = new LinkIterator<>(map.firstKey, map.hashMap);
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final V next() {
        // The link iterator yields entries, and only each entry's value is returned, never its
        // key.
        return this.iterator.next().value;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
