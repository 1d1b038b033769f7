/*
 * Contract for a gradient's colours: its start and end colours, a fallback colour and the style
 * applied.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface GradientPalette {
    @NotNull
    ThemeColor getEndColor();

    @NotNull
    ThemeColor getFallbackColor();

    @NotNull
    ColorStyle getStartColor();

    @NotNull
    ColorStyle getStyle();
}
