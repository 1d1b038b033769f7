/*
 * Zero-argument action whose behaviour is chosen by actionId at construction, with target holding
 * what that branch needs. The target must have the type its branch casts to, or invoke fails with
 * a ClassCastException.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchingAction implements Function0 {
    public final int actionId;
    public final Object target;

    public DispatchingAction(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any id other than 0, 1 or 2 takes the toggle branch, so a new id needs its own case.
        switch (this.actionId) {
            case 0:
                ((Function1) this.target).invoke(ActionEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return StringFormatter.concat("Key ", (String) this.target, " is unrecoverable. Regenerating.");
            case 2:
                return KeyFormatter.format(((TradingChartPreferences) this.target).prefs) + "_one_click_trading_";
            default:
                ToggleState toggle = (ToggleState) this.target;
                // Passes the inverse of the current state: if checked is true, onToggle receives
                // false. checked itself is not changed here.
                toggle.onToggle.invoke(Boolean.valueOf(!toggle.checked));
                return Unit.INSTANCE;
        }
    }
}
