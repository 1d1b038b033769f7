/*
 * Composable three-argument lambda that shows ActionSheet for the captured SheetContent, with null
 * or false for the other options. When r reports the call can be skipped, it calls G instead.
 */
package com;

import kotlin.Unit;

public final class ContentWrapper implements ComposableContent {
    public final SheetContent $content;

    public ContentWrapper(SheetContent content) {
        this.$content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LabelScope labelScope = (LabelScope) obj;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
        int intValue = (Integer) obj3;
        // Here the mask is 17 compared with 16, so bit 4 takes part as well as bit 0.
        if (!composer.r(intValue & 1, (intValue & 17) != 16)) {
            composer.G();
        } else {
            ActionSheet.show(this.$content, null, null, null, null, null, false, null, composer, 1572864);
        }
        return Unit.INSTANCE;
    }
}
