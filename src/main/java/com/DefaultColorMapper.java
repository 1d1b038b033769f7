/*
 * Maps any palette to a new ColorValue that wraps ColorValue.DEFAULT; the palette is cast but
 * never read, so every call gives the same color.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class DefaultColorMapper implements Function1 {
    public static final DefaultColorMapper INSTANCE = new DefaultColorMapper();

    @Override
    public final Object invoke(Object obj) {
        ColorPalette colorPalette = (ColorPalette) obj;
        long value = ColorValue.DEFAULT;
        return new ColorValue(value);
    }
}
