/*
 * Strategies that split an available width, with a gap between items, into chunks. Each delegates
 * the sizing to ChunkMath.split and differs only in how many chunks it asks for.
 */
package com;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Chunker {

    /**
     * Splits the given width into chunks.
     */
    @NotNull
    ArrayList computeChunks(@NotNull DensityScope density, int currentWidth, int currentSpaceBetween);

    final class MinSizeChunker implements Chunker {
        public final float minSize;

        public MinSizeChunker(float minSize) {
            this.minSize = minSize;
            // The count formula divides by the rounded min size plus the gap, so a min size of
            // zero or less is refused at construction.
            if (!(Dimension.compare(minSize, 0) > 0)) {
                Requirements.fail("Provided min size should be larger than zero.");
            }
        }

        @Override
        @NotNull
        public final ArrayList computeChunks(@NotNull DensityScope density, int currentWidth, int currentSpaceBetween) {
            // The count is how many min-size chunks with their gaps fit in the width plus one
            // extra gap, and never less than one; for example, width 80, gap 10 and a min size of
            // 20 px give 90 / 30 = 3.
            return ChunkMath.split(currentWidth, Math.max((currentWidth + currentSpaceBetween) / (density.roundToPixels(this.minSize) + currentSpaceBetween), 1), currentSpaceBetween);
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            return other instanceof MinSizeChunker && Dimension.same(this.minSize, ((MinSizeChunker) other).minSize);
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(this.minSize);
        }
    }

    final class ThreeChunker implements Chunker {
        @Override
        @NotNull
        public final ArrayList computeChunks(@NotNull DensityScope density, int currentWidth, int currentSpaceBetween) {
            return ChunkMath.split(currentWidth, 3, currentSpaceBetween);
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            // Every ThreeChunker equals every other, so hashCode returns one constant.
            return other instanceof ThreeChunker;
        }

        @Override
        public final int hashCode() {
            return -3;
        }
    }
}
