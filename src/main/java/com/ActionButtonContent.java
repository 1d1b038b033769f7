/*
 * Holds the arguments of one ActionButtons.ActionButton call so that the call can be replayed
 * later as a two-argument function over a composer and an integer. invoke casts the first argument
 * to the composer, passes every stored value through unchanged and returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final String label;
    public final boolean checked;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final boolean showPrimary;
    public final boolean showSecondary;
    public final int defaults;

    public ActionButtonContent(String label, boolean checked, Function0 onPrimary, Function0 onSecondary, boolean showPrimary, boolean showSecondary, int changed, int defaults) {
        this.label = label;
        this.checked = checked;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.showPrimary = showPrimary;
        this.showSecondary = showSecondary;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.a $composer = (androidx.compose.runtime.a) p0;
        ((Integer) p1).getClass();
        // The changed mask is always rebuilt from the constant 1 through
        // BitFlags.updateChangedFlags, while the defaults mask is passed on exactly as the
        // constructor received it.
        ActionButtons.ActionButton(this.label, this.checked, this.onPrimary, this.onSecondary, this.showPrimary, this.showSecondary, $composer, BitFlags.updateChangedFlags(1), this.defaults);
        return Unit.INSTANCE;
    }
}
