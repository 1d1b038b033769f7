/*
 * Holds the arguments for one call to nq4.k and replays that call each time it is invoked with a
 * composer. invoke takes the composer from its first argument, computes the changed flags with
 * b7d.e(1) and passes them along with every stored field; it always returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class ComposableBlock implements Function2 {

    public final co4 formatter;
    public final Long selectedValue;
    public final qn4 colors;
    public final b28 style;
    public final long displayedValue;
    public final int mode;
    public final Function1 onSelectedChange;
    public final Function1 onDisplayedChange;
    public final wz1 model;
    public final tof validator;
    public final IntRange range;

    public ComposableBlock(Long selectedValue, long displayedValue, int mode, Function1 onSelectedChange, Function1 onDisplayedChange, wz1 model, IntRange range, co4 formatter, tof validator, qn4 colors, b28 style, int changed) {
        this.selectedValue = selectedValue;
        this.displayedValue = displayedValue;
        this.mode = mode;
        this.onSelectedChange = onSelectedChange;
        this.onDisplayedChange = onDisplayedChange;
        this.model = model;
        this.range = range;
        this.formatter = formatter;
        this.validator = validator;
        this.colors = colors;
        this.style = style;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).getClass();
        int changed = b7d.e(1);
        // Arguments go in the order nq4.k takes them, range before formatter and validator, with
        // the composer and changed flags last; a cast failure on either input throws before this
        // call.
        nq4.k(this.selectedValue, this.displayedValue, this.mode, this.onSelectedChange, this.onDisplayedChange, this.model, this.range, this.formatter, this.validator, this.colors, this.style, composer, changed);
        return Unit.INSTANCE;
    }
}
