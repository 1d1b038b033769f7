/*
 * Resolves an Init command into GetOrderInfoSuccess carrying the order's symbol. If the command
 * already holds a non-empty symbol, that symbol is returned at once. Otherwise only the first
 * update from the selected account's pending-order stream is searched for the order id.
 * OrderNotFound is returned if the order is absent, has no symbol, or no update arrives in time.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand.Init
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import javax.inject.Inject
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class InitCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val tradingStreamManager: TradingStreamManager,
) : FilteringHandler<Init, PendingOrderCommand, PendingOrderEvent>(Init::class) {
    override suspend fun handleCommand(command: Init): PendingOrderEvent {
        if(command.symbol.isNotEmpty())
            return PendingOrderEvent.GetOrderInfoSuccess(orderId = command.orderId, orderInfo = command.symbol)

        val accountId = accountsRepo.selectedAccountFlow.value.id
        // The limit is 10000 ms; on expiry withTimeoutOrNull yields null, which the elvis below
        // maps to OrderNotFound instead of throwing.
        return withTimeoutOrNull(10000) {
            tradingStreamManager.listenPendingOrderUpdatesStream(
                accountId
            ).map { orders ->
                val order = orders.pendingOrders.find { it.id == command.orderId }
                order?.symbol?.let {
                    PendingOrderEvent.GetOrderInfoSuccess(orderId = command.orderId, orderInfo = it.value)
                } ?: PendingOrderEvent.OrderNotFound
            }.first()
        } ?: PendingOrderEvent.OrderNotFound
    }
}
