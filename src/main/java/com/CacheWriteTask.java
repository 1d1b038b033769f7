package com;

import java.util.List;
import java.util.Map;

/**
 * On dispose, stores the value's map under the key while the value is still the indexed entry,
 * or removes the key when the map is empty.
 */
public final class CacheWriteTask implements Disposable {
    public final CacheOwner owner;
    public final Object key;
    public final CacheValue value;

    public CacheWriteTask(
        CacheOwner owner,
        Object key,
        CacheValue value
    ) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void dispose() {
        CacheOwner cacheOwner = this.owner;
        IndexMap<Object, CacheEntry> index = cacheOwner.index;
        Object obj = this.key;
        Object current = index.lookup(obj);
        CacheValue value = this.value;
        // Identity check: if the index now maps the key to a different value, this dispose leaves
        // storage alone so the newer value wins.
        if (current == value) {
            Map<Object, Map<String, List<Object>>> storage = cacheOwner.storage;
            Map<String, List<Object>> root2 = value.asMap();
            // An empty map removes the key instead of storing an empty entry.
            if (root2.isEmpty()) {
                storage.remove(obj);
                return;
            }
            storage.put(obj, root2);
        }
    }
}
