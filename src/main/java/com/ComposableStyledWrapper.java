/*
 * Composable lambda that renders StyledContent with a captured style and content, forwarding the
 * changed flags it was built with.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableStyledWrapper implements Function2 {
    public final StyleSpec style;

    public final Function2 content;

    public final int changedFlags;

    public ComposableStyledWrapper(StyleSpec styleSpec, Function2 function2, int i) {
        this.style = styleSpec;
        this.content = function2;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).intValue();
        // The incoming int is ignored; bit 1 is forced on before updateChangedFlags, so stored
        // flags of 6 are passed on as 7.
        int changed = BitFlags.updateChangedFlags(this.changedFlags | 1);
        StyledContentKt.StyledContent(this.style, this.content, composer, changed);
        return Unit.a;
    }
}
