/*
 * Holds the arguments of one formattedText call so it can be replayed. When invoked with a
 * composer and an Integer, it calls FormattedTextKt.formattedText again with the stored text,
 * items, modifier and style, then returns Unit.
 */
package com;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that recomposes the formatted text with the captured arguments.
 */
public final class ComposableArgs implements Function2 {
    public final String text;
    public final List items;
    public final UiModifier modifier;
    public final TextStyleSpec state;
    public final int changedBits;
    public final int defaultBits;

    public ComposableArgs(
        String str,
        List list,
        UiModifier modifier,
        TextStyleSpec style,
        int i2,
        int i3
    ) {
        this.text = str;
        this.items = list;
        this.modifier = modifier;
        this.state = style;
        this.changedBits = i2;
        this.defaultBits = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a aVar = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).intValue();
        // The stored changed mask gets its lowest bit set before it goes through
        // BitFlags.updateChangedFlags. The Integer argument is only unboxed and never used, and
        // the default mask is passed on unchanged.
        int r0 = BitFlags.updateChangedFlags(this.changedBits | 1);
        String str = this.text;
        FormattedTextKt.formattedText(str, this.items, this.modifier, this.state, aVar, r0, this.defaultBits);
        return Unit.INSTANCE;
    }
}
