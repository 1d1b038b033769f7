/*
 * Turns a click into an action. While the store's status is Enabled, it runs the callback if one
 * is set and then dispatches ActionResult.INSTANCE to the event handler. In any other status the
 * click does nothing, and Unit is returned either way.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements Function1 {
    public final ActionStore store;
    public final ActionCallback callback;
    public final EventHandler navigator;

    public ActionClickListener(ActionStore actionStore, ActionCallback actionCallback, EventHandler eventHandler) {
        this.store = actionStore;
        this.callback = actionCallback;
        this.navigator = eventHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        // The event is only cast and never read, so an argument that is not a ClickEvent fails
        // with a ClassCastException.
        ClickEvent clickEvent = (ClickEvent) obj;
        if (this.store.status == EnabledState.Enabled) {
            ActionCallback actionCallback = this.callback;
            if (actionCallback != null) {
                actionCallback.onAction();
            }
            this.navigator.dispatch(ActionResult.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
