/*
 * Adapts a render call into a one-argument function. The renderer, cache key, target width and
 * height, and callback are fixed when it is constructed, and each invocation supplies only the
 * input Bitmap.
 */
package com;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class BitmapTransformer implements Function1 {
    @NotNull
    public final BitmapRenderer source;
    @NotNull
    public final String cacheKey;
    public final int width;
    public final int height;
    @NotNull
    public final AiSettings.Callback callback;

    public BitmapTransformer(@NotNull BitmapRenderer source, @NotNull String cacheKey, int width, int height, @NotNull AiSettings.Callback callback) {
        this.source = source;
        this.cacheKey = cacheKey;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Bitmap, or the cast throws ClassCastException. A new Options
        // built with 0 is created on every call, and render's result is returned unchanged.
        Bitmap inputBitmap = (Bitmap) obj;
        RenderSpec.Options options = new RenderSpec.Options(0);
        return this.source.render(this.cacheKey, this.width, this.height, inputBitmap, options, this.callback);
    }
}
