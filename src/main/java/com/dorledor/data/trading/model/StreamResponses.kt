package com.dorledor.data.trading.model

/**
 * One message of the positions stream: a single changed position with its state, or (position
 * null) the whole list; the status code and message of the exchange come with changes that the
 * app itself publishes.
 */
data class PositionStreamResponse(
    val position: PositionResponse?,
    val positionState: PositionState?,
    val exchangeStatusCode: Long = 0,
    val exchangeStatusMessage: String = "",
    val positions: List<PositionResponse> = emptyList(),
) {
    enum class PositionState { STATE_OPENED, STATE_MODIFIED, STATE_CLOSED, STATE_NOT_CHANGED, UNRECOGNIZED }

    companion object
}

/**
 * One message of the pending-orders stream, in the same form as PositionStreamResponse.
 */
data class PendingOrdersStreamResponse(
    val order: PendingOrderResponse?,
    val orderState: PendingOrderState?,
    val exchangeStatusCode: Long = 0,
    val exchangeStatusMessage: String = "",
    val pendingOrders: List<PendingOrderResponse> = emptyList(),
) {
    enum class PendingOrderState {
        PENDING_ORDER_STATE_STARTED,
        PENDING_ORDER_STATE_PLACED,
        PENDING_ORDER_STATE_CANCELED,
        PENDING_ORDER_STATE_PARTIAL,
        PENDING_ORDER_STATE_FILLED,
        PENDING_ORDER_STATE_REJECTED,
        PENDING_ORDER_STATE_EXPIRED,
        PENDING_ORDER_STATE_UNKNOWN,
        UNRECOGNIZED,
    }

    companion object
}
