/*
 * Turns chart requests into flows: the registered factory builds a handler tied to the
 * ChartAction.Request class key, and each request is wrapped in a ChartRequestLambda that a
 * LambdaFlow runs.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ChartHandler extends AbstractCombinedFlow<ChartAction.Request, ChartAction, ChartEffect> {

    @Registered
    public static final class HandlerFactory implements Provider {

        @NotNull
        public static final HandlerFactory INSTANCE = new HandlerFactory();

        @Override
        public final Object invoke() {
            return new ChartHandler();
        }
    }

    public ChartHandler() {
        super(ClassKeys.of(ChartAction.Request.class), true);
    }

    @Override
    public final Object handle(HandlerScope scope, Object value) {
        // The cast relies on the flow passing only values of the registered request class; any
        // other type throws ClassCastException.
        ChartAction.Request state = (ChartAction.Request) value;
        ChartRequestLambda lambda = new ChartRequestLambda(state, null);
        return new LambdaFlow<>(lambda);
    }
}
