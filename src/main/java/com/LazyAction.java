/*
 * Runs one of three actions chosen by variant. Variant 0 reports whether the animated value has
 * reached its limit, variant 1 builds a log text for a push token, and any other variant sends
 * RefreshEvent to the Function1 target and returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyAction implements Function0 {
    public final int variant;
    public final Object target;

    public LazyAction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                LegacyTimerResult timerResult = (LegacyTimerResult) this.target;
                // Reaching the limit exactly counts: an animated value of 1.0 with a limit of 1.0
                // gives true.
                return Boolean.valueOf(((AnimatableValue) timerResult.animatedValue).getFloatValue() >= ((AnimatableValue) timerResult.limit).getFloatValue());
            case 1:
                return StringConcat.join("New push token: ", (String) this.target);
            default:
                ((Function1) this.target).invoke(RefreshEvent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
