/*
 * Composable lambda that holds scaffold inputs and, when r allows it, passes them to
 * ScaffoldLayout.compose with a body slot built around the snackbar content and state.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposer implements Function2 {
    public final ContentSlot $colors;
    public final int $contentFlags;
    public final Function2 $main;
    public final ContentSlot $shapes;
    public final ComposableContent $snackbar;
    public final InsetsSpec $typography;
    public final Function2 $bottomBar;
    public final ScaffoldContentState $content;

    public ContentComposer(int i, Function2 function2, ContentSlot contentSlot, ContentSlot contentSlot2,
                          InsetsSpec insets, Function2 function5, ComposableContent composableContent, ScaffoldContentState state) {
        this.$contentFlags = i;
        this.$main = function2;
        this.$colors = contentSlot;
        this.$shapes = contentSlot2;
        this.$typography = insets;
        this.$bottomBar = function5;
        this.$snackbar = composableContent;
        this.$content = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a aVar = (androidx.compose.runtime.a) obj;
        int intValue = (Integer) obj2;
        // The int argument packs flags. Bit 0 is passed as it is, and the second flag is false
        // only when the low two bits equal 2 (2 gives false, 3 gives true). When r returns false,
        // G runs and no layout is emitted.
        if (aVar.r(intValue & 1, (intValue & 3) != 2)) {
            // The body slot wraps a ContentWrapper2 holding the snackbar content and state, and is
            // passed as ScaffoldLayout's fourth argument, between the colors and shapes slots.
            ContentSlot bodyContent = ComposableLambdas.rememberLambda(545329543, true, new ContentWrapper2(this.$snackbar, this.$content), aVar);
            ScaffoldLayout.compose(this.$contentFlags, this.$main, this.$colors, bodyContent, this.$shapes, this.$typography, this.$bottomBar, aVar, 24576);
        } else {
            aVar.G();
        }
        return Unit.INSTANCE;
    }
}
