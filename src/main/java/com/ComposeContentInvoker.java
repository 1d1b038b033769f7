/*
 * A Compose restart lambda. When invoked with a composer and a flags integer, it re-runs
 * ProgressContent.content with the content, shape, elevation, both colors and modifier captured at
 * construction, then returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentInvoker implements Function2 {
    public final long $contentColor;
    public final long $contentColor2;
    public final Function0 $content;
    public final ContentModifier $modifier;
    public final ContentShape $shape;
    public final ElevationSpec $tonalElevation;

    /**
     * The trailing int parameter is not stored.
     */
    public ComposeContentInvoker(Function0 content, ContentShape shape, ElevationSpec tonalElevation, long contentColor, long contentColor2, ContentModifier modifier, int i) {
        this.$content = content;
        this.$shape = shape;
        this.$tonalElevation = tonalElevation;
        this.$contentColor = contentColor;
        this.$contentColor2 = contentColor2;
        this.$modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a aVar = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).intValue();
        // The incoming flags integer is unboxed and ignored; the flags passed on always come from
        // BitFlags.updateChangedFlags(7).
        int i = BitFlags.updateChangedFlags(7);
        ProgressContent.content(this.$content, this.$shape, this.$tonalElevation, this.$contentColor, this.$contentColor2, this.$modifier, aVar, i);
        return Unit.INSTANCE;
    }
}
