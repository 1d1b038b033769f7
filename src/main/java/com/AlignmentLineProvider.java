/*
 * Answers alignment-line lookups for a node from node.y1(): its map of lines, one line's value,
 * and its position turned into a float offset combined with j.
 */
package com;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AlignmentLineProvider extends AlignmentLinesBase {
    public AlignmentLineProvider(MeasureNode measureNode) {
        super(measureNode);
    }

    @Override
    public final long getPositionOffset(@NotNull androidx.compose.ui.node.p node, long j) {
        // Each 32-bit half is widened to float and its bits are put back in the same half, e.g.
        // halves 3 and 5 become 3.0f and 5.0f.
        long position = node.y1().q;
        // Converts the integer position into packed float coordinates.
        return OffsetMath.combine((long) Float.floatToRawIntBits((int) (position >> 32)) << 32
                | Float.floatToRawIntBits((int) (position & 4294967295L)) & 4294967295L, j);
    }

    @Override
    @NotNull
    public final Map<AlignmentLineKey, Integer> getAlignmentLines(@NotNull androidx.compose.ui.node.p node) {
        return node.y1().O0().i();
    }

    @Override
    public final int getAlignmentLineValue(@NotNull androidx.compose.ui.node.p node, @NotNull AlignmentLineKey alignmentLine) {
        return node.y1().g0(alignmentLine);
    }
}
