/*
 * Zero-argument action that sends a TimeTick event, carrying the state's timestamp and the active
 * order's id and details, to the handler.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmitAction implements Function0 {

    public final OrderState.ActiveOrderState state;

    public final EventHandler handler;

    public EmitAction(OrderState.ActiveOrderState activeOrderState, EventHandler eventHandler) {
        this.state = activeOrderState;
        this.handler = eventHandler;
    }

    @Override
    public final Object invoke() {
        // The stage is cast, so this throws when the stage is not an ActiveStage; a null order
        // sends nothing.
        OrderRecord order = ((OrderState.ActiveOrderState.Stage.ActiveStage) this.state.stage).order;
        if (order != null) {
            this.handler.handle(new UiEvent.TimeTick(this.state.timestamp, order.orderId, order.details));
        }
        return Unit.INSTANCE;
    }
}
