/*
 * Abstract Set view over a BackingMap. clear, isEmpty and size go straight to the map, so the set
 * and the map always agree, and both forms of toArray are built from this set by ArrayConversions.
 */
package com;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses must supply the remaining Set methods, such as iterator and contains.
 */
public abstract class MapBackedSet<K, V, E> implements Set<E>, MutableSetMarker {
    @NotNull
    public final BackingMap<K, V> map;

    public MapBackedSet(@NotNull BackingMap<K, V> backingMap) {
        this.map = backingMap;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final Object[] toArray() {
        return ArrayConversions.toObjectArray(this);
    }

    @Override
    public final <T> T[] toArray(T[] tArr) {
        return (T[]) ArrayConversions.toTypedArray(this, tArr);
    }
}
