/*
 * Composable button-content lambda that renders its captured label text through
 * ButtonLabel.render, passing null or false for every other option.
 */
package com;

import kotlin.Unit;

public final class ContentRenderer3 implements ComposableContent {
    public final LabelText content;

    public ContentRenderer3(LabelText content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LabelScope Button = (LabelScope) obj;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
        int intValue = (Integer) obj3;
        // Mask 17 tests bits 0 and 4, so the second flag is false only when they equal 16, for
        // example 16 or 18. The LabelScope argument goes unused.
        if (composer.r(intValue & 1, (intValue & 17) != 16)) {
            ButtonLabel.render(this.content, null, null, null, null, null, false, null, composer, 1572864);
        } else {
            composer.G();
        }
        return Unit.a;
    }
}
