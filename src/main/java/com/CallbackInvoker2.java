/*
 * Zero-argument callback whose kind picks the action. Kind 0 invokes the target as a Function0,
 * and any other kind emits Events.INSTANCE to the target as a Callback. Both return Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker2 implements Function0 {
    public final int kind;
    public final Object target;

    public CallbackInvoker2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            default:
                ((Callback) this.target).emit(Events.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
