package com;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

/**
 * Packs a drawable's intrinsic size into one long, or returns a fixed marker when either dimension
 * is missing.
 */
public final class DrawableSizes {
    @NotNull
    public static final Object lazyHolder = Lazies.create(LazyMode.NONE, new LazyValueFactory());

    // Packs width and height as float bits into one long; a negative dimension gives the "unspecified" marker.
    public static final long getIntrinsicSize(Drawable drawable) {
        // Android reports -1 for a drawable without an intrinsic size, so one negative side makes
        // the whole size unspecified.
        if (drawable.getIntrinsicWidth() < 0 || drawable.getIntrinsicHeight() < 0) {
            return 9205357640488583168L;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        // Width takes the high 32 bits and height the low 32. The mask stops the sign extension of
        // height's int bits from overwriting width.
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
    }
}
