/*
 * Runs one of two actions chosen by kind. Kind 0 dismisses the target dialog host's sheet state
 * and returns TRUE; any other kind posts the target as a Runnable through MainThread and returns
 * that call's result.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class SwitchableAction implements Function0 {
    // Selects which action runs against target.
    public final int kind;
    public final Object target;

    public SwitchableAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((DialogHost) this.target).sheetState.dismiss();
                return Boolean.TRUE;
            default:
                return MainThread.post((Runnable) this.target);
        }
    }
}
