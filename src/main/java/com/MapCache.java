/*
 * Holds a map that is either a fresh HashMap (no-argument constructor) or the immutable empty map
 * (the int constructor and EMPTY). The int value is not used.
 */
package com;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapCache {

    public static final MapCache EMPTY = new MapCache(0);

    /**
     * Being volatile, any thread reads the latest assigned instance.
     */
    public static volatile MapCache instance;

    public final Map map;

    public MapCache() {
        this.map = new HashMap();
    }

    public MapCache(int i) {
        this.map = Collections.emptyMap();
    }
}
