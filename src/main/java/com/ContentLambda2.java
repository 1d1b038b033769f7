/*
 * Calls RadioButtonContent again with the same captured arguments whenever the composer invokes
 * this two-argument function, so that call can be repeated without its original caller. The second
 * argument must be an Integer, but its value is not used; the flags come only from the captured
 * int.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    public final PreloadedTheme $preloadedTheme;
    public final MutableValue $userEnabled;
    public final MutableValue $userState;
    public final RfcDateTime $preloadedState;
    public final boolean $enabled;
    public final int $objectViewHashCode;

    public ContentLambda2(PreloadedTheme preloadedTheme, MutableValue userEnabled, MutableValue userState, RfcDateTime preloadedState, boolean z, int i) {
        this.$preloadedTheme = preloadedTheme;
        this.$userEnabled = userEnabled;
        this.$userState = userState;
        this.$preloadedState = preloadedState;
        this.$enabled = z;
        this.$objectViewHashCode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).getClass();
        // The low bit is set before updateChangedFlags, e.g. a captured 4 becomes 5, while 5 stays
        // 5.
        int changed = BitFlags.updateChangedFlags(this.$objectViewHashCode | 1);
        UiRadioButtonKt.RadioButtonContent(this.$preloadedTheme, this.$userEnabled, this.$userState, this.$preloadedState, this.$enabled, composer, changed);
        return Unit.INSTANCE;
    }
}
