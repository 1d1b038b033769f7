/*
 * Wraps one of two deferred actions as a no-argument function, picked by kind when invoke runs;
 * target and payload must match the casts for that kind or invoke throws ClassCastException.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final Object target;
    public final Object payload;
    public ActionRunner(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                EventSink sink = (EventSink) target;
                String message = (String) payload;
                sink.send(new UiAction.ShowMessage(message));
                return Unit.INSTANCE;
            // Every kind other than 0 takes this size path, not just kind 1.
            default:
                DensityScope density = (DensityScope) target;
                // payload is invoked again on every call, so each PackedSize reflects the
                // dimension's value at that moment.
                long value = SizeMath.normalize(density.toPx((DimensionValue) ((Function0) payload).invoke()));
                return new PackedSize(value);
        }
    }
}
