/*
 * Action that sets the target's flag to true and returns Boolean.TRUE on every call.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class EnableFlagAction implements Function0 {
    public final FlagHost target;

    public EnableFlagAction(FlagHost target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        FlagHost it = this.target;
        it.flag.set(true);
        return Boolean.TRUE;
    }
}
