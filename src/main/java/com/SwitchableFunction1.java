/*
 * Single-argument function whose behavior is chosen by variant: 0 builds a ScreenViewModel from
 * the stored ScreenDependencies and ignores the argument, while any other value fills the argument
 * ParameterBag with an order-created event and returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchableFunction1 implements Function1 {

    public final int variant;
    public final Object target;

    public SwitchableFunction1(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.target;
        switch (this.variant) {
            case 0:
                ScreenDependencies.Companion companion = ScreenDependencies.Companion;
                return new ScreenViewModel((ScreenDependencies) obj2);
            default:
                // Here the stored target must be an OrderUpdateEvent and the argument a
                // ParameterBag, or the casts throw ClassCastException.
                OrderUpdateEvent event = (OrderUpdateEvent) obj2;
                ParameterBag params = (ParameterBag) obj;
                params.put("screen", "chart_ai");
                params.put("action", "order_created");
                long orderId = event.orderId;
                // order_id goes straight into values as a long, unlike the two string entries,
                // which are set through put.
                params.values.put("order_id", orderId);
                return unit;
        }
    }
}
