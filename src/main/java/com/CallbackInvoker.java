/*
 * Each call delivers a new ToggleEvent to the stored listener, carrying the enabled flag fixed at
 * construction, and returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    public final ToggleController.Listener handler;
    public final boolean enabled;

    public CallbackInvoker(ToggleController.Listener handler, boolean enabled) {
        this.handler = handler;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        ToggleEvent s = new ToggleEvent(this.enabled);
        this.handler.onEvent(s);
        return Unit.INSTANCE;
    }
}
