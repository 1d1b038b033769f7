/*
 * Icon slot content that shows the chart-indicators drawable, or calls G on the composer instead
 * when r returns false.
 */
package com;

import kotlin.Unit;

public final class ChartIndicatorIconContent implements ComposableLambda3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        IconScope iconScope = (IconScope) obj;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
        // The third argument arrives boxed and must be an Integer, or the cast fails.
        int intValue = (Integer) obj3;
        if (!composer.r(intValue & 1, (intValue & 17) != 16)) {
            composer.G();
        } else {
            DrawableIcons.show(com.pellaza.pa.id.R.drawable.ic_chart_indicators, 0, composer);
        }
        return Unit.INSTANCE;
    }
}
