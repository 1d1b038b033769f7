/*
 * Holds a measured child's packed size and constraints and places it at positions shifted by a
 * centering offset. Size, constraints, offset and positions are longs packing two ints, width or x
 * in the high 32 bits and height or y in the low 32 bits. The two setters rerun recalculate on
 * change, which clamps the size into the constraints and derives offset. Every PlacementScope
 * helper calls beforePlace, combines the requested position with offset through IntOffset.offsetBy
 * and hands it to placeInternal or placeAt; several relative variants mirror x for right-to-left
 * layouts.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Placeable implements Measured {
    public int measuredWidth;
    public int measuredHeight;
    /**
     * Centering shift derived by recalculate and combined with every placement position.
     */
    public long offset;
    public long size;
    public long constraints;

    public Placeable() {
        long zero = 0;
        // Both halves are zero; measuredWidth, measuredHeight and offset stay 0 until a setter
        // changes size or constraints.
        this.size = zero & 0xFFFFFFFFL | zero << 32;
        this.constraints = PlacementDefaults.Unbounded;
        this.offset = 0L;
    }

    /**
     * Equal values are ignored, so recalculate runs only on a real change of the packed value.
     */
    public final void setMeasuredSize(long value) {
        if (!IntSize.equalsImpl(this.size, value)) {
            this.size = value;
            recalculate();
        }
    }

    /**
     * Same change-only rule as setMeasuredSize, compared with Constraints.equalsImpl.
     */
    public final void setMeasurementConstraints(long value) {
        if (!Constraints.equalsImpl(this.constraints, value)) {
            this.constraints = value;
            recalculate();
        }
    }

    /**
     * Reads the raw requested height from the low 32 bits, not the clamped measuredHeight.
     */
    public int getHeight() {
        return (int) (this.size & 0xFFFFFFFFL);
    }

    /**
     * Arithmetic shift of the high 32 bits gives the raw width, sign included.
     */
    public int getWidth() {
        return (int) (this.size >> 32);
    }

    /**
     * Clamps each dimension into its constraint bounds with coerceIn, then derives offset from the
     * clamped and raw sizes.
     */
    public final void recalculate() {
        this.measuredWidth = RangesKt.coerceIn((int) (this.size >> 32), Constraints.getMinWidth(this.constraints), Constraints.getMaxWidth(this.constraints));
        int height = this.measuredHeight = RangesKt.coerceIn((int) (this.size & 0xFFFFFFFFL), Constraints.getMinHeight(this.constraints), Constraints.getMaxHeight(this.constraints));
        int width = this.measuredWidth;
        long size = this.size;
        // Half the difference between the constrained and the measured size
        this.offset = (long) ((width - (int) (size >> 32)) / 2) << 32 | 0xFFFFFFFFL & (height - (int) (size & 0xFFFFFFFFL)) / 2;
    }

    /**
     * Receives the final packed position, the z index and an optional layer block; placeAt also
     * ends here.
     */
    public abstract void placeInternal(long position, float zIndex, @Nullable Function1<? super GraphicsLayer, Unit> layerBlock);

    /**
     * Forwards the position and z index to placeInternal with a null layer block.
     */
    public void placeAt(long position, float zIndex, @NotNull GraphicsScope layer) {
        placeInternal(position, zIndex, null);
    }

    public static abstract class PlacementScope implements DensityScope {
        public boolean alignment;

        @NotNull
        public abstract LayoutDirection getLayoutDirection();

        public abstract int getParentWidth();

        public static final void beforePlace(PlacementScope scope, Placeable placeable) {
            if (placeable instanceof PlacementAwareModifier) {
                ((PlacementAwareModifier) placeable).setNeedsClip(scope.alignment);
            }
        }

        /**
         * Fixed density of 1 unless a subclass overrides it.
         */
        @Override
        public float getDensity() {
            return 1.0f;
        }

        @Override
        public float getFontScale() {
            return 1.0f;
        }

        public float getAlignmentLine(@NotNull AlignmentLine line) {
            return Float.NaN;
        }

        public final void placeAtWithLayer(@NotNull Placeable placeable, int x, int y, float zIndex, @NotNull Function1<? super GraphicsLayer, Unit> layerBlock) {
            beforePlace(this, placeable);
            // x goes in the high half and y in the low half, masked so a negative y cannot set x
            // bits.
            placeable.placeInternal(IntOffset.offsetBy(y & 0xFFFFFFFFL | (long) x << 32, placeable.offset), zIndex, layerBlock);
        }

        public static void placeSimple(PlacementScope scope, Placeable placeable, int x, int y) {
            scope.placeWithAlpha(placeable, x, y, 0.0f);
        }

        public final void placeWithAlpha(@NotNull Placeable placeable, int x, int y, float zIndex) {
            beforePlace(this, placeable);
            placeable.placeInternal(IntOffset.offsetBy(y & 0xFFFFFFFFL | (long) x << 32, placeable.offset), zIndex, null);
        }

        public static void placeRelativeNoLayer(PlacementScope scope, Placeable placeable, int x, int y) {
            long position = (long) x << 32 | y & 0xFFFFFFFFL;
            // Mirror the x position for right-to-left layouts
            if (scope.getLayoutDirection() != LayoutDirection.Ltr && scope.getParentWidth() != 0) {
                // Example: parent width 300, measured width 100 and x 20 give x 180; y is kept.
                // The clamped measuredWidth is used, not the raw width.
                long mirrored = (long) (scope.getParentWidth() - placeable.measuredWidth - (int) (position >> 32)) << 32 | (int) (position & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                beforePlace(scope, placeable);
                placeable.placeInternal(IntOffset.offsetBy(mirrored, placeable.offset), 0.0f, null);
                return;
            }
            beforePlace(scope, placeable);
            placeable.placeInternal(IntOffset.offsetBy(position, placeable.offset), 0.0f, null);
        }

        /**
         * Never mirrors; the position is used as given, with the default layer block.
         */
        public static void placeAbsolute(PlacementScope scope, Placeable placeable, long position) {
            Function1<? super GraphicsLayer, Unit> layerBlock = PlacementDefaults.DefaultLayerBlock;
            beforePlace(scope, placeable);
            placeable.placeInternal(IntOffset.offsetBy(position, placeable.offset), 0.0f, layerBlock);
        }

        public static void placeAbsoluteNoLayer(PlacementScope scope, Placeable placeable, long position) {
            beforePlace(scope, placeable);
            placeable.placeInternal(IntOffset.offsetBy(position, placeable.offset), 0.0f, null);
        }

        public static void placeRelativePosition$default(PlacementScope scope, Placeable placeable, int x, int y, Function1 layerBlock, int mask) {
            // Bit 8 of mask swaps in the default layer block; x is never mirrored because
            // placeAtWithLayer does not mirror.
            scope.placeAtWithLayer(placeable, x, y, 0.0f, (mask & 8) != 0 ? PlacementDefaults.DefaultLayerBlock : layerBlock);
        }

        /**
         * Mirrors x only when the direction is not Ltr and the parent width is nonzero, then
         * places with the default layer block.
         */
        public static void placeRelative(PlacementScope scope, Placeable placeable, int x, int y) {
            Function1<? super GraphicsLayer, Unit> layerBlock = PlacementDefaults.DefaultLayerBlock;
            long position = (long) x << 32 | y & 0xFFFFFFFFL;
            // Mirror the x position for right-to-left layouts
            if (scope.getLayoutDirection() != LayoutDirection.Ltr && scope.getParentWidth() != 0) {
                long mirrored = (long) (scope.getParentWidth() - placeable.measuredWidth - (int) (position >> 32)) << 32 | (int) (position & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                beforePlace(scope, placeable);
                placeable.placeInternal(IntOffset.offsetBy(mirrored, placeable.offset), 0.0f, layerBlock);
                return;
            }
            beforePlace(scope, placeable);
            placeable.placeInternal(IntOffset.offsetBy(position, placeable.offset), 0.0f, layerBlock);
        }

        public static void placeRelativePositionWithLayer(PlacementScope scope, Placeable placeable, long position) {
            Function1<? super GraphicsLayer, Unit> layerBlock = PlacementDefaults.DefaultLayerBlock;
            // Mirror the x position for right-to-left layouts
            if (scope.getLayoutDirection() != LayoutDirection.Ltr && scope.getParentWidth() != 0) {
                // Same mirroring as placeRelative, applied to an already packed position.
                long mirrored = (int) (position & 0xFFFFFFFFL) & 0xFFFFFFFFL | (long) (scope.getParentWidth() - placeable.measuredWidth - (int) (position >> 32)) << 32;
                beforePlace(scope, placeable);
                placeable.placeInternal(IntOffset.offsetBy(mirrored, placeable.offset), 0.0f, layerBlock);
                return;
            }
            beforePlace(scope, placeable);
            placeable.placeInternal(IntOffset.offsetBy(position, placeable.offset), 0.0f, layerBlock);
        }

        /**
         * Unlike the other helpers it places through placeAt, passing the layer object.
         */
        public static void placeRelativeWithLayer(PlacementScope scope, Placeable placeable, long position, GraphicsScope layer) {
            // Mirror the x position for right-to-left layouts
            if (scope.getLayoutDirection() != LayoutDirection.Ltr && scope.getParentWidth() != 0) {
                long mirrored = (int) (position & 0xFFFFFFFFL) & 0xFFFFFFFFL | (long) (scope.getParentWidth() - placeable.measuredWidth - (int) (position >> 32)) << 32;
                beforePlace(scope, placeable);
                placeable.placeAt(IntOffset.offsetBy(mirrored, placeable.offset), 0.0f, layer);
                return;
            }
            beforePlace(scope, placeable);
            placeable.placeAt(IntOffset.offsetBy(position, placeable.offset), 0.0f, layer);
        }
    }
}
