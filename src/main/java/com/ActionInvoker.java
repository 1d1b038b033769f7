/*
 * Adapts a held action to a no-argument Kotlin function: each invoke reads holder.action at call
 * time, runs it through Actions.run and returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {
    public final ActionHolder holder;

    public ActionInvoker(ActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        Actions.run(this.holder.action);
        return Unit.INSTANCE;
    }
}
