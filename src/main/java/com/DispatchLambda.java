/*
 * Single function class whose behavior is chosen by kind. Kind 0 returns the second element of a
 * pair, kind 1 applies defaults to a scoped navigation stack, and any other kind submits one
 * billing request action to a billing sink.
 */
package com;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchLambda implements Function1<Object, Object> {
    public final int kind;

    public DispatchLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i == 0) {
            return (PairedItem) ((Pair) obj).getSecond();
        }
        if (i == 1) {
            NavigationStack.ScopedStack.withDefaults((NavigationStack.ScopedStack) obj, null, 7);
            return Unit.INSTANCE;
        }
        ((NavigationStack.BillingSink) obj).submit((ActionElement[]) new BillingAction[]{new RequestAction(null)});
        return Unit.INSTANCE;
    }
}
