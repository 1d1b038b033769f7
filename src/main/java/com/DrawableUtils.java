/*
 * Two static helpers: an equality test for two longs, and a drawable loader that delegates to the
 * shared ResourceManager with the given context and resource id.
 */
package com;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

@ApiMarker
public final class DrawableUtils {
    public static final boolean areEqual(long first, long second) {
        return first == second;
    }

    public static Drawable getDrawable(@NonNull Context context, int resId) {
        ResourceManager instance = ResourceManager.getInstance();
        Drawable drawable = instance.load(context, resId);
        return drawable;
    }
}
