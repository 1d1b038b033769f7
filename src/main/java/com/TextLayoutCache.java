/*
 * Base for layout caches keyed by an int. getCachedLayouts measures a provider's measurables once
 * per key with the given constraint, stores the resulting placeables in an IntCache, and returns
 * the stored list on later calls. Subclasses supply createLayout.
 */
package com;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class TextLayoutCache<T extends CachedLayout> {
    @NotNull
    public final IntCache<List<Placeable>> cache;

    public TextLayoutCache() {
        IntCache cacheDefaults = CacheDefaults.DEFAULT;
        this.cache = new IntCache<>();
    }

    @NotNull
    public final List getCachedLayouts(@NotNull LayoutProvider layoutProvider, int color, long maxLines) {
        IntCache<List<Placeable>> cache = this.cache;
        List<Placeable> cachedLayout = cache.get(color);

        // A cached list is returned even when layoutProvider or maxLines differ from the first
        // call, since only the key is compared.
        if (cachedLayout != null) {
            return cachedLayout;
        }

        // Get measurables from the provider
        List<Measurable> measurables = layoutProvider.getMeasurables(color);

        // Create a new list with measured placeables
        List<Placeable> placeholders = new ArrayList<>(measurables.size());
        for (int i = 0; i < measurables.size(); i++) {
            placeholders.add(measurables.get(i).measure(maxLines));
        }

        // Cache the list
        cache.put(color, placeholders);

        return placeholders;
    }

    @NotNull
    public abstract T createLayout(int width, int widthLimit, int height, long flags);
}
