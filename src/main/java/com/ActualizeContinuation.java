/*
 * Keeps the saved state of a suspended actualizeTradingsStatus call on TradingStatus.Companion so
 * the call can pick up where it stopped. When resumed, it stores the delivered result and
 * re-enters that method with this frame.
 */
package com;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuspendDebugInfo(c = "com.dorledor.utils.trading.TradingStatus$Companion", f = "TradingStatus.kt", l = {82, 88, 93, 98, 106}, m = "actualizeTradingsStatus", v = 1)
public final class ActualizeContinuation extends CoroutineFrame {
    // Values carried across suspension points so the resumed call can continue with them.
    public Function2 updater;
    public RfcDateTime dateTime;
    public long timestamp;
    public int index;
    public Instrument instrument;
    public Object result;
    public int label;
    public final TradingStatus.Companion outer;
    public Account account;

    public ActualizeContinuation(TradingStatus.Companion outer, CoroutineFrame continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits. By the coroutine convention, this
        // tells the re-entered method that this frame is being resumed rather than newly made.
        this.label = this.label | Integer.MIN_VALUE;
        return outer.actualizeTradingsStatus(null, null, null, this);
    }
}
