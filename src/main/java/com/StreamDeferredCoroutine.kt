/*
 * Suspends until a pending-orders update carries the stored order UUID and returns that update.
 * The stream's first emission is skipped, so only later updates can match.
 */
package com

import com.dorledor.data.trading.model.order.PendingOrdersStreamResponse
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

class StreamDeferredCoroutine(
    private val interactor: CloseOrderInteractor,
    private val account: Account,
    private val orderUuid: String
) {
    suspend operator fun invoke(): PendingOrdersStreamResponse {
        return interactor.repository
            .observePendingOrders(account.id, account.accountId, account.isDemo)
            .drop(1)
            .first { StreamOrderMatchCoroutine(orderUuid)(it) }
    }
}
