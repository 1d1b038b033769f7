/*
 * Positions content of a given width horizontally within packed bounds. Content at least as wide
 * as the bounds is centred, and narrower content is placed by the bias alignment with 0 and the
 * free space as limits. Equality, hashing and toString all treat the margin as fixed at 0.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HorizontalAlignment implements HorizontalPositioner {
    @NotNull
    public final Alignments.BiasHorizontal alignment;

    public HorizontalAlignment(@NotNull Alignments.BiasHorizontal alignment) {
        this.alignment = alignment;
    }

    @Override
    public final int position(@NotNull DensityScope density, long bounds, int width, @NotNull LayoutDirection layoutDirection) {
        // The upper 32 bits of bounds hold the available width.
        int boundWidth = (int) (bounds >> 32);
        if (width >= boundWidth) {
            // The factor evaluates to 1 in either direction, so the result is half the overflow.
            // For a bound of 100 and a width of 120 this returns -10.
            float m = (1 + (layoutDirection == LayoutDirection.Ltr ? 0.0f : 0.0f * -1)) * ((boundWidth - width) / 2.0f);
            return Math.round(m);
        }
        // The alignment's offset is passed with 0 and boundWidth - width, the free space left
        // over.
        return kotlin.ranges.f.c(alignment.align(width, boundWidth, layoutDirection), 0, boundWidth - width);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof HorizontalAlignment) {
            HorizontalAlignment horizontal = (HorizontalAlignment) other;
            return this.alignment.equals(horizontal.alignment);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is built from the bias times 31 plus the hash of the fixed margin 0, which is
        // consistent with equals comparing only the alignment.
        int hash = Float.hashCode(this.alignment.bias) * 31;
        return Integer.hashCode(0) + hash;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Horizontal(alignment=" + this.alignment + ", margin=0)";
    }
}
