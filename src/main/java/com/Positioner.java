/*
 * Alignment contract for placing content of a given size within the available space, with layout
 * direction taken into account, plus shared bias constants. Alignments holds nine two-axis
 * BiasAlignment presets and three vertical plus three horizontal single-axis ones. In these, -1
 * means start or top, 0 means center, and 1 means end or bottom. The two nested interfaces cover
 * the integer case: one works without a layout direction and one receives it.
 */
package com;

import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.unit.LayoutDirection;
import org.jetbrains.annotations.NotNull;

public interface Positioner {
    /**
     * Returns, as a long, the offset at which content of the given size sits inside space.
     */
    long align(long size, long space, @NotNull LayoutDirection layoutDirection);

    final class Alignments {
        @NotNull
        public static final BiasAlignment topStart;
        @NotNull
        public static final BiasAlignment topCenter;
        @NotNull
        public static final BiasAlignment topEnd;
        @NotNull
        public static final BiasAlignment centerStart;
        @NotNull
        public static final BiasAlignment center;
        @NotNull
        public static final BiasAlignment centerEnd;
        @NotNull
        public static final BiasAlignment bottomStart;
        @NotNull
        public static final BiasAlignment bottomCenter;
        @NotNull
        public static final BiasAlignment bottomEnd;
        @NotNull
        public static final BiasAlignment.Vertical verticalBiasTop;
        @NotNull
        public static final BiasAlignment.Vertical verticalBiasCenter;
        @NotNull
        public static final BiasAlignment.Vertical verticalBiasBottom;
        @NotNull
        public static final BiasAlignment.Horizontal horizontalBiasStart;
        @NotNull
        public static final BiasAlignment.Horizontal horizontalBiasCenter;
        @NotNull
        public static final BiasAlignment.Horizontal horizontalBiasEnd;

        static {
            // The first BiasAlignment argument is horizontal and the second vertical, so topEnd
            // (1, -1) sits at the end edge and the top edge.
            topStart = new BiasAlignment(-1.0f, -1.0f);
            topCenter = new BiasAlignment(0.0f, -1.0f);
            topEnd = new BiasAlignment(1.0f, -1.0f);
            centerStart = new BiasAlignment(-1.0f, 0.0f);
            center = new BiasAlignment(0.0f, 0.0f);
            centerEnd = new BiasAlignment(1.0f, 0.0f);
            bottomStart = new BiasAlignment(-1.0f, 1.0f);
            bottomCenter = new BiasAlignment(0.0f, 1.0f);
            bottomEnd = new BiasAlignment(1.0f, 1.0f);
            // Single-axis biases; verticalBiasTop is the one SettingsRow passes to its row measure
            // policy.
            verticalBiasTop = new BiasAlignment.Vertical(-1.0f);
            verticalBiasCenter = new BiasAlignment.Vertical(0.0f);
            verticalBiasBottom = new BiasAlignment.Vertical(1.0f);
            horizontalBiasStart = new BiasAlignment.Horizontal(-1.0f);
            horizontalBiasCenter = new BiasAlignment.Horizontal(0.0f);
            horizontalBiasEnd = new BiasAlignment.Horizontal(1.0f);
        }
    }

    interface IntOffsetCalculator {
        /**
         * Offset along one axis for cases where layout direction plays no part.
         */
        int calculate(final int size, final int space);
    }

    interface IntPositioner {
        /**
         * Same as IntOffsetCalculator but given layoutDirection, so start and end can swap in
         * right-to-left layouts.
         */
        int calculateInt(final int size, final int space, @NotNull final LayoutDirection layoutDirection);
    }
}
