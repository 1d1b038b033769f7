/*
 * No-argument callback that calls q1 on the captured node with that node's own K and J, read when
 * invoke runs rather than when the callback is built.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemeasureAction extends FunctionBase implements Function0 {
    public final androidx.compose.ui.node.p $node;

    public RemeasureAction(androidx.compose.ui.node.p pVar) {
        super(0);
        this.$node = pVar;
    }

    @Override
    public final Object invoke() {
        androidx.compose.ui.node.p pVar = this.$node;
        pVar.q1(pVar.K, pVar.J);
        return Unit.INSTANCE;
    }
}
