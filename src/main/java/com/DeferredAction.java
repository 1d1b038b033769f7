/*
 * Deferred zero-argument action whose behaviour is chosen by an integer type code; the captured
 * target is cast to the class that code expects. Codes 0 to 3 each select a fixed case, and any
 * other code runs the authentication branch.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int type;
    public final Object target;

    public DeferredAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Object obj = this.target;
        // A target of the wrong class for its code fails with ClassCastException only when invoke
        // runs, not when the action is constructed.
        switch (i) {
            case 0:
                // Only type 0 returns a string, for example target "x" gives "cached x"; every
                // other case returns Unit.
                return "cached ".concat((String) obj);
            case 1:
                ((EventHandler) obj).handle(DefaultEvent.INSTANCE);
                return Unit.a;
            case 2:
                ((StateHost.Dispatcher) obj).dispatch(new FlagEvent(true));
                return Unit.a;
            case 3: {
                NavigationStack stack = (NavigationStack) obj;
                RouteResult.Companion companion = RouteResult.Companion;
                stack.clearAll();
                return Unit.a;
            }
            default: {
                AuthenticationFlow authentication = (AuthenticationFlow) obj;
                authentication.start();
                // proceed runs only when the flow still reports pending after start.
                if (authentication.isPending()) {
                    authentication.proceed();
                }
                return Unit.a;
            }
        }
    }
}
