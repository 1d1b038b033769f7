/*
 * Turns a stream of pending-order responses into expired, rejected or cancelled order events.
 * Collecting wraps the upstream in a PendingOrdersCollector. That collector casts each value,
 * picks the first matching case, and emits only non-null results. A canceled result code is
 * reported through the handler's stream manager instead, and nothing is emitted. Responses that
 * lack an update event are dropped.
 */
package com

import com.dorledor.data.trading.model.order.PendingOrdersStreamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingOrdersFlow(
    val upstream: OrdersResponseStream,
    val handler: Mt5StreamHandler
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PendingOrdersCollector(collector, handler))
    }

    class PendingOrdersCollector(
        val downstream: FlowCollector<Any?>,
        val handler: Mt5StreamHandler
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // A value of any other type throws ClassCastException here, which ends collection.
            val update = value as PendingOrdersStreamResponse
            // This is null when the update or its event is missing; every case requires it, so
            // such responses fall to else and are dropped.
            val event = update.update?.event

            // Cases are tried top to bottom and the first match wins. A canceled result code
            // therefore outranks the state, so an expired or canceled state with that code goes
            // only to the handler.
            val result: Any? = when {
                // 1. Canceled result code: report the order as canceled
                event != null && PendingOrdersUtils.isCanceledResult(update.resultCode) -> {
                    handler.streamManager.emitPendingOrderState(
                        event.orderId,
                        event.instrument,
                        event.side,
                        event.lots,
                        PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_CANCELED
                    )
                    null // Nothing is emitted downstream
                }

                // 2. Expiration
                event != null && update.state == PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_EXPIRED -> {
                    ExpiredOrder(
                        symbol = event.instrument,
                        volume = event.lots,
                        side = event.side,
                        orderId = event.orderId,
                        metadata = MetadataDefaults.DEFAULT,
                    )
                }

                // 3. Rejection with a zero code
                event != null && update.state == PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_REJECTED && update.update?.rejectCode == 0L -> {
                    // Only a rejectCode of exactly 0 qualifies; rejections with any other code
                    // fall to else and are dropped.
                    RejectedOrder(
                        symbol = event.instrument,
                        volume = event.lots,
                        side = event.side,
                        cause = ErrorCodes.Rejected,
                        metadata = MetadataDefaults.DEFAULT,
                    )
                }

                // 4. Cancellation whose reason is not excluded
                event != null && update.state == PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_CANCELED && update.reasonCode !in OrderFilters.excludedCodes -> {
                    // Cancellations whose reasonCode is listed in OrderFilters.excludedCodes are
                    // dropped.
                    CancelledOrder(
                        symbol = event.instrument,
                        volume = event.lots,
                        side = event.side,
                        orderId = event.orderId,
                        metadata = MetadataDefaults.DEFAULT,
                    )
                }

                else -> null
            }

            // A null from case 1 or from else means the response produces no downstream emission.
            if (result != null) {
                downstream.emit(result)
            }
        }
    }
}
