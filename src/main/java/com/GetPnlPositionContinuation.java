/*
 * Holds the state of the suspending getPnlPositionFromClosingDeals call of
 * PositionsStreamEventsHandler. Its fields keep the account, deal id, loop indices, running PnL
 * total and repository across suspension points. invokeSuspend saves the resumed value, marks
 * label and calls the handler method again with this object.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ContinuationMetadata(c = "com.dorledor.positions.stream.PositionsStreamEventsHandler", f = "PositionsStreamEventsHandler.kt", l = {346, 348}, m = "getPnlPositionFromClosingDeals", v = 1)
public final class GetPnlPositionContinuation
        extends ContinuationImpl {
    public Object result;
    public int label;
    public Account account;
    public Long dealId;
    public int pageIndex;
    public int pageCount;
    public int positionIndex;
    public int dealIndex;
    public long totalPnl;
    public RfcDateTime pnlRepository;
    public final PositionsStreamEventsHandler handler;

    public GetPnlPositionContinuation(PositionsStreamEventsHandler handler, ContinuationImpl completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the top bit of label and keeps the state number in the
        // lower bits.
        this.label |= Integer.MIN_VALUE;
        // The two leading arguments are passed as null. The values kept in this object's fields
        // are what carries over across the suspension.
        return this.handler.getPnlPositionFromClosingDeals(null, null, this);
    }
}
