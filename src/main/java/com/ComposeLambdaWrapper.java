/*
 * Adapts a stored long into a composable call that Compose can invoke with a Composer and change
 * flags.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements Function2 {
    public final long value;

    public ComposeLambdaWrapper(long value, int i) {
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The change-flags argument is read, but the flags passed on are computed from the
        // constant 1 instead.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int flags = BitFlags.updateChangedFlags(1);
        RememberedComposable.render(this.value, composer, flags);
        return Unit.INSTANCE;
    }
}
