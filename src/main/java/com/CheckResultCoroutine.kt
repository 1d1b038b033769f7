/*
 * Hides the order named by a stream update through the repository, passing its account, id, side
 * and volume with a canceled state.
 */
package com

import com.dorledor.data.trading.model.order.PendingOrdersStreamResponse

class CheckResultCoroutine(
    private val interactor: CloseOrderInteractor
) {
    suspend operator fun invoke(update: OrderStreamEvent.StreamUpdate) {
        interactor.repository.hideOrder(
            accountId = update.accountId,
            orderId = update.orderId,
            orderSide = update.orderSide,
            orderVolume = update.volume,
            orderState = PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_CANCELED
        )
    }
}
