/*
 * Keeps one shared static ViewMap. reset, synchronized on the class, walks the map's values
 * casting each to ViewRegistry, then empties the map.
 */
package com;

import java.util.Iterator;

public final class ViewRegistry {

    public static final ViewMap registry = new ViewMap<>();

    public static synchronized void reset() {
        ViewMap views = ViewRegistry.registry;
        Iterator iterator = ((ViewMap.Values) views.values()).iterator();
        while (iterator.hasNext()) {
            ((ViewRegistry) iterator.next()).getClass();
        }
        views.clear();
    }
}
