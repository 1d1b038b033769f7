/*
 * Declares two streams for one account, one for pending orders and one for positions. Each takes
 * the same account id, StreamScope window and language string and returns a Flow of responses.
 */
package com;

import com.dorledor.data.trading.model.order.PendingOrdersStreamResponse;
import com.dorledor.data.trading.model.position.PositionStreamResponse;

import org.jetbrains.annotations.NotNull;

public interface TradingStreamApi {

    @NotNull
    Flow<PendingOrdersStreamResponse> streamPendingOrders(long accountId, @NotNull StreamScope window, @NotNull String language);

    @NotNull
    Flow<PositionStreamResponse> streamPositions(long accountId, @NotNull StreamScope window, @NotNull String language);
}
