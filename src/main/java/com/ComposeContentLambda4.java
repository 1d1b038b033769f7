/*
 * Composable content block that lays out a sheet. It reads the current inset, derives a height
 * limit from it, and renders SheetLayout with the base height, that limit and the given content
 * wrapped as sheet content.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda4 implements Function2 {

    public final ContentSlot content;

    public ComposeContentLambda4(ContentSlot contentSlot) {
        this.content = contentSlot;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int intValue = (Integer) changed;
        // The body runs only when composer.r returns true for the low bit of the changed mask and
        // for whether its two low bits differ from 2; otherwise composer.G is called.
        if (composer.r(
            (intValue & 1),
            (intValue & 3) != 2
        )) {
            Dimension localInset = (Dimension) composer.O(LayoutLocals.inset);
            float f = localInset.value;
            // An inset that arrives as NaN is treated as zero.
            if (Float.isNaN(f)) {
                f = 0;
            }
            float f2 = f - Spacing.offset;
            float f3 = PanelDefaults.baseHeight;
            float f4 = PanelDefaults.maxHeight;
            // Example: an inset of 24 and an offset of 8 give f2 = 16, so maxHeight minus 16 is
            // passed along with the bounds 0 and maxHeight.
            SheetLayout.render(
                f3,
                kotlin.ranges.f.g(
                    new Dimension(
                        f4 - f2
                    ),
                    new Dimension(
                        0
                    ),
                    new Dimension(
                        f4
                    )
                ).value,
                ComposableLambdas.create(
                    -1980163584,
                    true,
                    new SheetContent(
                        this.content
                    ),
                    composer
                ),
                composer,
                390
            );
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
