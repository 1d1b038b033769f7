/*
 * Waits on the pending-order update stream of the selected account until the order named by a
 * ListenOrderCancelling command is cancelled or expired, then reports that as one event.
 * handleCommand reads the account id, subscribes, and suspends on first, so it returns nothing
 * until a matching update arrives.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import kotlinx.coroutines.flow.first
import javax.inject.Inject

internal class ListenOrderCancellingCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val tradingStreamManager: TradingStreamManager
) : FilteringHandler<PendingOrderCommand.ListenOrderCancelling,
        PendingOrderCommand, PendingOrderEvent>(
    PendingOrderCommand.ListenOrderCancelling::class
) {

    override suspend fun handleCommand(
        command: PendingOrderCommand.ListenOrderCancelling
    ): PendingOrderEvent {
        // The account id is read once from the flow's current value, so a later change of selected
        // account does not switch the stream being listened to.
        val selectedAccountId = accountsRepo.selectedAccountFlow.value.id
        // Suspends until this order is reported as cancelled or expired
        tradingStreamManager
            .listenPendingOrderUpdatesStream(selectedAccountId)
            .first { update ->
                update.order?.id == command.orderId && (
                        update.orderState == PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_CANCELED ||
                                update.orderState == PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_EXPIRED)
            }

        return PendingOrderEvent.OrderWasCancelledOrExpired
    }
}
