/*
 * Turns each raw pending-orders stream message from the backend into a PendingOrdersStreamResponse
 * and hands it to a downstream collector. Elements arrive typed as Any and are cast. The optional
 * single-order update is converted, and its state number is mapped first to the protobuf enum and
 * then to the model enum. The full pending-orders list is converted separately. Each message that
 * passes the cast produces exactly one emitted value.
 */
package com.dorledor.data.trading.repo

import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import kotlinx.coroutines.flow.FlowCollector
import trading.BackendCommonTradingApiPublic

/**
 * Given by PendingOrdersUpdatesFlow to the upstream flow's collect; results leave only through
 * collector.
 */
class PendingOrdersUpdatesCollector(
    private val collector: FlowCollector<PendingOrdersStreamResponse>,
    private val companion: PendingOrdersStreamResponse.Companion
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Unchecked cast: any other element type throws ClassCastException out of emit, which ends
        // the upstream collection with that error.
        value as BackendCommonTradingApiPublic.PendingOrdersStreamResponseV1

        // Stays null when the message has no update, so a downstream value may hold only the full
        // list.
        var pendingOrderUpdate: PendingOrderResponse? = null

        if (value.hasUpdate()) {
            pendingOrderUpdate = PendingOrderResponse.fromPendingOrder(value.update.pendingOrder)
        }

        // Null without an update. Otherwise stateValue 4, for example, gives FILLED in both enums,
        // while stateValue 9 hits else, becomes UNRECOGNIZED and maps to the model's UNRECOGNIZED.
        val state: PendingOrdersStreamResponse.PendingOrderState? = if (value.hasUpdate()) {
            // Raw state number to proto enum; unknown numbers become UNRECOGNIZED
            when (value.update.stateValue) {
                0 -> BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_STARTED
                1 -> BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_PLACED
                2 -> BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_CANCELED
                3 -> BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_PARTIAL
                4 -> BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_FILLED
                5 -> BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_REJECTED
                6 -> BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_EXPIRED
                -1 -> BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_UNKNOWN
                else -> null
            } ?: BackendCommonTradingApiPublic.PendingOrderState.UNRECOGNIZED
        } else {
            null
        }?.let { orderState ->
            when (orderState) {
                BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_STARTED -> PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_STARTED
                BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_PLACED -> PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_PLACED
                BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_CANCELED -> PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_CANCELED
                BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_PARTIAL -> PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_PARTIAL
                BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_FILLED -> PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_FILLED
                BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_REJECTED -> PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_REJECTED
                BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_EXPIRED -> PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_EXPIRED
                BackendCommonTradingApiPublic.PendingOrderState.PENDING_ORDER_STATE_UNKNOWN -> PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_UNKNOWN
                BackendCommonTradingApiPublic.PendingOrderState.UNRECOGNIZED -> PendingOrdersStreamResponse.PendingOrderState.UNRECOGNIZED
            }
        }

        val isSnapshot = value.update.snapshot
        val allowsAdditionalAccountUpdatesReceipt = value.update.allowsAdditionalAccountUpdatesReceipt

        // Converted whether or not an update is present; an empty repeated field gives an empty
        // list.
        val pendingOrders = value.pendingOrdersList.map { pendingOrder ->
            PendingOrderResponse.fromPendingOrder(pendingOrder)
        }

        // emit suspends until downstream has handled the value, so messages are processed one at a
        // time in arrival order.
        collector.emit(
            PendingOrdersStreamResponse(
                order = pendingOrderUpdate,
                orderState = state,
                pendingOrders = pendingOrders
            )
        )

    }

}
