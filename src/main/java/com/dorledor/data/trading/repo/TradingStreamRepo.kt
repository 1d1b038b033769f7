/*
 * Opens per-account gRPC streams for positions and pending orders and exposes them as flows of
 * model responses, each wrapped in its converting Flow class.
 */
package com.dorledor.data.trading.repo

import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import com.dorledor.data.trading.model.PositionStreamResponse
import io.grpc.CallOptions
import io.grpc.Channel
import kotlinx.coroutines.flow.Flow
import trading.APIPublicGrpcKt
import trading.BackendCommonTradingApiPublic.PendingOrdersStreamRequestV1
import trading.BackendCommonTradingApiPublic.PositionsStreamRequestV1

class TradingStreamRepo(channel: Channel) {

    /**
     * Created on the first listen call and then reused by both stream methods.
     */
    private val service: APIPublicGrpcKt.APIPublicCoroutineStub by lazy {
        APIPublicGrpcKt.APIPublicCoroutineStub(channel, CallOptions.DEFAULT)
    }

    /**
     * The request carries only accountId; the returned flow converts every raw message when
     * collected.
     */
    fun listenPositionUpdatesStream(accountId: Long): Flow<PositionStreamResponse> =
        PositionUpdatesFlow(
            service.positionsStreamV1(PositionsStreamRequestV1.newBuilder().setAccountId(accountId).build()),
            PositionStreamResponse
        )

    fun listenPendingOrdersUpdatesStream(accountId: Long): Flow<PendingOrdersStreamResponse> =
        PendingOrdersUpdatesFlow(
            service.pendingOrdersStreamV1(PendingOrdersStreamRequestV1.newBuilder().setAccountId(accountId).build()),
            PendingOrdersStreamResponse
        )
}
