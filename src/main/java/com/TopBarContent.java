/*
 * Composable body that passes the captured event handler, action callback and status flag to
 * TopBarUi.content, using BitFlags.update(49) as the change value. The incoming change integer is
 * only null-checked through getClass(), and the flags constructor argument is not kept.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TopBarContent implements Function2 {
    public final Function0 $onAction;
    public final EventHandler $state;
    public final boolean $statusChecked;

    public TopBarContent(int flags, EventHandler eventHandler, Function0 onAction, boolean statusChecked) {
        this.$statusChecked = statusChecked;
        this.$onAction = onAction;
        this.$state = eventHandler;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) o;
        ((Integer) o1).getClass();
        TopBarUi.content(BitFlags.update(49), composer, this.$state, this.$onAction, this.$statusChecked);
        return Unit.INSTANCE;
    }
}
