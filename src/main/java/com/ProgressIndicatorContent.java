/*
 * A composable lambda that draws a default-style loader only while the drawing state's mode is
 * DISABLED. In every other mode it draws nothing.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressIndicatorContent implements Function2 {
    public final TradingViewJsBridge.DrawingState state;

    public ProgressIndicatorContent(TradingViewJsBridge.DrawingState drawingState) {
        this.state = drawingState;

    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // The second argument carries the caller's changed flags as a boxed Integer.
        int flags = (Integer) o2;
        // The second argument here is false when the low two bits of the flags equal 2, for
        // example flags 2 or 6. When the check fails, skipToGroupEnd runs instead of the body.
        if (composer.r(flags & 1, (flags & 3) != 2)) {
            // The loader is only shown while drawing is disabled
            if (this.state.mode == DrawingMode.DISABLED) {
                composer.N(216335567);
                Loaders.forStyle(LoaderStyle.DEFAULT).draw(0, 3, 0L, composer, null);
            } else {
                // This branch draws nothing but passes its own key, so both branches reach the
                // shared call below.
                composer.N(197054714);
            }
            composer.H();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
