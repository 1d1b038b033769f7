/*
 * No-argument callback that first sends the Reset event to the target handler and then sets the
 * state holder to 0.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final EventHandler target;
    public final StateHolder scope;

    public StateResetAction(StateHolder scope, EventHandler target) {
        this.target = target;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        Events.Reset event = Events.Reset.INSTANCE;
        this.target.handle(event);
        this.scope.set(0);
        return Unit.INSTANCE;
    }
}
