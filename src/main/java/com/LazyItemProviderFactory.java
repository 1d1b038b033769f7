/*
 * Builds a list item provider on demand. Each call reads the current interval content and the
 * nearest range from the list's scroll position, then wraps them in a new key-index map and
 * ItemProvider. Nothing is cached between calls.
 */
package com;

import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class LazyItemProviderFactory implements Function0 {
    @NotNull
    public final ContentState lazyState;
    @NotNull
    public final ListState itemsSource;

    public LazyItemProviderFactory(@NotNull ContentState lazyState, @NotNull ListState itemsSource) {
        this.lazyState = lazyState;
        this.itemsSource = itemsSource;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        IntervalContent content = (IntervalContent) this.lazyState.getValue();
        // The key-index map covers only the nearest range, so keys are resolved within that window
        // of the content.
        NearestRangeKeyIndexMap keyIndexMap = new NearestRangeKeyIndexMap((IntRange) this.itemsSource.scrollPosition.nearestRange.getValue(), content);
        return new ItemProvider(this.itemsSource, content, keyIndexMap);
    }
}
