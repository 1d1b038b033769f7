/*
 * Computes the vertical position of content of height i within the available height, keeping the
 * margin from both edges when the content fits and centering it when it does not.
 */
package com;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VerticalArrangement implements PositionProvider {
    @NotNull
    public final AlignmentBias.Vertical alignment;
    public final int margin;

    public VerticalArrangement(@NotNull AlignmentBias.Vertical alignment, int margin) {
        this.alignment = alignment;
        this.margin = margin;
    }

    @Override
    public final int position(@NotNull LayoutBounds bounds, long j, int i) {
        // The available height is the low 32 bits of j.
        int i2 = (int) (j & 4294967295L);
        int i3 = this.margin;
        // Content that fills the space inside both margins is centered. With available height 100,
        // margin 10 and height 90, 90 is at least 80, so the result is round(10 / 2) = 5.
        if (i >= (i2 - (i3 * 2)) + 0) {
            return Math.round((1 + 0.0f) * ((i2 - i) / 2.0f));
        }
        AlignmentBias.Vertical vertical = this.alignment;
        int i4 = i2 - i3;
        // Otherwise, the alignment result is clamped between margin and available - margin -
        // height. With available height 100, margin 10 and height 30, that range is 10 to 60.
        return RangesKt.coerceIn(vertical.align(i, i2), i3, i4 - i);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalArrangement)) {
            return false;
        }
        VerticalArrangement verticalArrangement = (VerticalArrangement) obj;
        return this.alignment.equals(verticalArrangement.alignment) && this.margin == verticalArrangement.margin;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.margin) + (Float.hashCode(this.alignment.bias) * 31);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("Vertical(alignment=");
        sb.append(this.alignment);
        sb.append(", margin=");
        return Strings.finish(sb, this.margin, ')');
    }
}
