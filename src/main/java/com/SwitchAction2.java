/*
 * Zero-argument action whose behaviour is chosen by kind, with target cast to the type that kind
 * expects; a target of the wrong type throws ClassCastException.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchAction2 implements Function0 {

    public final int kind;

    public final Object target;

    public SwitchAction2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 send an event or value and return Unit; any other kind returns the number
        // of order items as a boxed Integer.
        switch (this.kind) {
            case 0:
                ((EventHandler) this.target).handle(ChartAction.ToggleHideDrawings.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.target).invoke(ClearedValue.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((ScreenEventSink) this.target).send(new VisibilityChange(true));
                return Unit.INSTANCE;
            default:
                return ((OrdersUiState) this.target).items.size();
        }
    }
}
