/*
 * Wraps two StaticLayout features that the platform added in Android API level 33: reading
 * fallback line spacing, and applying line-break rules.
 */
package com;

import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;

import org.jetbrains.annotations.NotNull;

public final class StaticLayoutKt {
    public static final boolean isFallbackLineSpacing(@NotNull StaticLayout staticLayout) {
        return staticLayout.isFallbackLineSpacingEnabled();
    }

    public static final void setLineBreakConfig(@NotNull StaticLayout.Builder builder, int lineBreakStyle, int lineBreakWordStyle) {
        LineBreakConfig lineBreakConfigBuild;
        // A new LineBreakConfig is built on every call. The int style and word-style values are
        // passed straight to the platform builder.
        lineBreakConfigBuild = new LineBreakConfig.Builder().setLineBreakStyle(lineBreakStyle).setLineBreakWordStyle(lineBreakWordStyle).build();
        builder.setLineBreakConfig(lineBreakConfigBuild);
    }
}
