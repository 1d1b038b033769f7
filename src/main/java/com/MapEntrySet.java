/*
 * Entry-set view over a TrieMap. Size comes from the map's size field, membership is checked by
 * looking the key up in the map, and iteration walks the map's root node.
 */
package com;

import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MapEntrySet<K, V> extends kotlin.collections.c<Map.Entry<? extends K, ? extends V>> implements EntrySetMarker<Map.Entry<? extends K, ? extends V>> {
    @NotNull
    public final TrieMap<K, V> map;

    public MapEntrySet(@NotNull TrieMap<K, V> map) {
        super(0);
        this.map = map;
    }

    @Override
    public final int c() {
        return this.map.size;
    }

    @Override
    public final boolean contains(Object obj) {
        // Objects that are not Map.Entry are never members.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            TrieMap<K, V> map = this.map;
            V value = map.get(key);
            // A non-null stored value must equal the entry's value. A null entry value matches
            // only when the key is present, so an entry (k, null) is false for a missing k.
            if (value != null) {
                return value.equals(entry.getValue());
            }
            if (entry.getValue() == null && map.containsKey(entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NotNull
    public final Iterator iterator() {
        RootNode<K, V> rootNode = this.map.root;
        // Each iterator call creates eight fresh trie iterators, so separate iterations share no
        // cursor state.
        TrieIterator[] trieIteratorArr = new TrieIterator[8];
        for (int i = 0; i < 8; i++) {
            trieIteratorArr[i] = new TrieIteratorImpl<>();
        }
        return new EntryIterator<>(rootNode, trieIteratorArr);
    }
}
