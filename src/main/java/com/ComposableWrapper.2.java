/*
 * Renders one grid item from the captured key, content type, span and content block, by calling
 * GridItems.renderItem with the composer passed as the first argument.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final int $$changed;
    public final ComposableBlock $content;
    public final int $contentType;
    public final Object $key;
    public final SpanSpec $span;

    public ComposableWrapper(Object key, int contentType, SpanSpec span, ComposableBlock content, int changed) {
        this.$key = key;
        this.$contentType = contentType;
        this.$span = span;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).intValue();
        // The flags come only from the captured value with bit 0 set before
        // BitFlags.updateChanged; the incoming integer is unboxed but ignored.
        int updatedChanged = BitFlags.updateChanged(this.$$changed | 1);
        GridItems.renderItem(this.$key, this.$contentType, this.$span, this.$content, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
