/*
 * A Function1 whose behavior depends on kind. Kind 0 dispatches a single RequestAction to the
 * given billing sink and returns Unit. Any other kind treats the argument as a billing action and
 * extracts a saved WebViewState from it.
 */
package com;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaymentStateLookup implements Function1 {
    public final int kind;

    public PaymentStateLookup(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                Billing.BillingSink billingSink = (Billing.BillingSink) object;
                BillingAction[] arrbillingAction = new BillingCommand[]{new RequestAction(null)};
                billingSink.dispatch(arrbillingAction);
                return Unit.INSTANCE;
            }
            default:
        }
        BillingAction action = (BillingAction) object;
        PaymentWebviewDestination.Companion companion = PaymentWebviewDestination.Companion;
        StateHolder holder = action instanceof StateHolder ? (StateHolder) action : null;
        WebViewState webViewState = null;
        // Each step returns null on a miss. That covers an action that is not a StateHolder, a
        // null saved-state map, and a "paymentWebViewState" entry that is missing or of another
        // type.
        if (holder == null) return webViewState;
        LinkedHashMap map = holder.getSavedState();
        if (map == null) return webViewState;
        Object value = map.get("paymentWebViewState");
        if (!(value instanceof WebViewState)) return webViewState;
        webViewState = (WebViewState) value;
        return webViewState;
    }
}
