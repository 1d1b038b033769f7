/*
 * Shared single-argument action that takes a compose UI node and calls y0(false) on it when b() is
 * true.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResetNodeAction extends LambdaBase implements Function1 {
    public static final ResetNodeAction RESET_ACTION = new ResetNodeAction(1);

    @Override
    public final Object invoke(Object target) {
        // An argument of any other type fails here with a ClassCastException.
        androidx.compose.ui.node.e node = (androidx.compose.ui.node.e) target;
        if (node.b()) {
            node.y0(false);
        }
        return Unit.INSTANCE;
    }

    public ResetNodeAction(int arity) {
        super(arity);
    }
}
