/*
 * Function adapter: the value passed to invoke is cast to ActionHandlers, wrapped in an
 * InputChanged and given to the callback's accept, and Unit is returned.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultForwarder implements Function1 {
    public final FunctionAdapter callback;
    public ResultForwarder(FunctionAdapter callback) {
        this.callback = callback;
    }
    @Override
    public final Object invoke(Object value) {
        // A value of any other type fails here with ClassCastException.
        ActionHandlers error = (ActionHandlers) value;
        InputChanged result = new InputChanged(error);
        this.callback.accept(result);
        return Unit.INSTANCE;
    }
}
