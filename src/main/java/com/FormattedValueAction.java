/*
 * Turns a float into a formatted copy of a target handler set and hands it to a callback. The
 * decimal count comes from the configured label style, the copy is made with
 * ActionHandlers.copyWith, and Unit is returned.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class FormattedValueAction implements Function1 {
    @NotNull
    public final LabelSettings config;
    public final int decimalPlaces;
    @NotNull
    public final Function1 callback;
    @NotNull
    public final ActionHandlers target;

    public FormattedValueAction(@NotNull LabelSettings config, int decimalPlaces, @NotNull Function1 callback, @NotNull ActionHandlers target) {
        this.config = config;
        this.decimalPlaces = decimalPlaces;
        this.callback = callback;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Float value = (Float) obj;
        // Forces a NullPointerException for a null argument before anything is formatted or passed
        // on.
        value.getClass();
        // Pip values are shown without decimals.
        this.callback.invoke(ActionHandlers.copyWith(this.target, NumberFormatter.format(value, this.config.style == LabelStyle.PIPS ? 0 : this.decimalPlaces), 0L, 6));
        return Unit.INSTANCE;
    }
}
