/*
 * Continuation used to resume the suspending getPriceAlertsHistory on PriceAlertsApiImpl. When
 * resumed it records the result, flags label and calls the method again with itself as the
 * continuation.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CoroutineDebugInfo(c = "com.dorledor.data.priceAlerts.api._PriceAlertsApiImpl", f = "_PriceAlertsApiImpl.kt", l = {60}, m = "getPriceAlertsHistory-BWLJW6A", v = 1)
public final class PriceAlertsHistoryContinuation extends SuspendContinuation {

    public Object result;
    public int label;
    public final PriceAlertsApiImpl api;

    public PriceAlertsHistoryContinuation(PriceAlertsApiImpl priceAlertsApiImpl, SuspendContinuation completion) {
        super(completion);
        this.api = priceAlertsApiImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption, following the Kotlin
        // suspend-function convention.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.api.getPriceAlertsHistory(null, 0L, this);
        // The suspension marker is passed back unchanged; any other outcome is wrapped in
        // ResultBox before it is returned.
        return outcome == CoroutineSignals.COROUTINE_SUSPENDED ? outcome : new ResultBox<>(outcome);
    }
}
