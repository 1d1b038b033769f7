/*
 * Applies a FloatSpec to vectors element by element, writing into cache vectors that are created
 * on first use and then reused. Repeated calls therefore return the same object, overwritten each
 * time. interpolate pairs the from and to elements through valueFor. interpolateAt feeds only t
 * and b's elements to valueAt, and uses a only to create its cache.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ValueCalculator<V extends ValueVector> {

    @NotNull
    public final FloatSpec converter;
    public final float threshold;


    public V firstCache;
    public V secondCache;
    public V resultCache;

    public ValueCalculator(@NotNull FloatSpec converter) {
        this.converter = converter;
        // The threshold is read once here and kept.
        this.threshold = converter.getThreshold();
    }

    public final float getThreshold() {
        return this.threshold;
    }

    @NotNull
    public final V interpolate(@NotNull V from, @NotNull V to) {
        // The cache length comes from the first from vector, so later calls with longer vectors
        // fill only that many elements.
        if (this.resultCache == null) {
            this.resultCache = (V) from.newVector();
        }
        int size = this.resultCache.size();

        for (int i = 0; i < size; i++) {
            float fromValue = from.get(i);
            float toValue = to.get(i);
            // set takes the value first and the index second.
            this.resultCache.set(this.converter.valueFor(fromValue, toValue), i);
        }


        return this.resultCache;
    }

    @NotNull
    public final V interpolateAt(long t, @NotNull V a, @NotNull V b) {
        if (this.secondCache == null) {
            // This cache is separate from resultCache, so results of the two methods do not
            // overwrite each other.
            this.secondCache = (V) a.newVector();
        }

        int size = this.secondCache.size();
        for (int i = 0; i < size; i = i + 1) {
            V nonNullSecondCache = this.secondCache;
            nonNullSecondCache.set(this.converter.valueAt(t, b.get(i)), i);
        }
        return this.secondCache;
    }
}
