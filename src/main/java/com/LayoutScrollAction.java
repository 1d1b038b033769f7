/*
 * Placement callback that places the captured Placeable at the top. For a non-left-to-right layout
 * with a known parent width it is pinned to the right edge, and otherwise it sits at the origin.
 * Both paths add the placeable's apparentToRealOffset.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutScrollAction implements Function1 {
    public final Placeable $scrollable;

    public LayoutScrollAction(Placeable scrollable) {
        this.$scrollable = scrollable;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope layout = (Placeable.PlacementScope) obj;

        LayoutDirection layoutDirection = layout.getLayoutDirection();
        LayoutDirection layoutDirection2 = LayoutDirection.Ltr;
        // A parent width of 0 falls back to the origin, because the mirrored position would not be
        // meaningful.
        if (layoutDirection != layoutDirection2 && layout.getParentWidth() != 0) {
            int position = Math.round(0f);
            // For a parent width of 400 and a scrollable width of 300, the left edge is 100.
            int absoluteLeft = layout.getParentWidth() - $scrollable.width;
            Placeable.PlacementScope.handlePlacement(layout, $scrollable);
            Placeable target = $scrollable;
            // This packs x = absoluteLeft into the upper 32 bits and y = 0 into the lower 32 bits.
            long offset = OffsetMathKt.plus(position & 0xffffffffL | ((long) (absoluteLeft - position) << 32), $scrollable.apparentToRealOffset);
            target.placeAt(offset, 0.0f, null);
        } else {
            Placeable.PlacementScope.handlePlacement(layout, $scrollable);
            Placeable target = $scrollable;
            long offset = OffsetMathKt.plus(0, $scrollable.apparentToRealOffset);
            target.placeAt(offset, 0.0f, null);
        }
        return Unit.INSTANCE;
    }
}
