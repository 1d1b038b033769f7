/*
 * Closes a pending order for the positions screen by asking the trading repo to delete it and then
 * waiting for a matching confirmation. A listener on the account's pending-order stream is started
 * first, keyed by a fresh time-ordered UUID sent with the delete request. On success, the repo's
 * wait helper is given that listener to produce a completed result; on failure, a localized toast
 * message is built. A Sentry transaction is tagged along the way and finished on every path, and
 * the listener is cancelled before each event is returned.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.positions.main.utils.formatPositionTitle
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.utils.trading.TradingHandleErrors
import com.github.f4b6a3.uuid.UuidCreator
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

class CloseOrderCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val tradingStreamManager: TradingStreamManager,
    private val orderXErrorParser: OrderXErrorParser,
) : FilteringHandler<PositionsCommand.CloseOrder, PositionsCommand, PositionsEvent>(PositionsCommand.CloseOrder::class) {

    /**
     * coroutineScope waits for its children, so the async listener below must be cancelled on
     * every path, or the handler would stay suspended until a matching stream update arrived.
     */
    override suspend fun handleCommand(command: PositionsCommand.CloseOrder): PositionsEvent = coroutineScope {
        val transaction = Sentry.startTransaction("deleteOrder", "deleteOrder", TransactionOptions().apply { isBindToScope = true })
        val account = accountsRepo.selectedAccountFlow.value
        transaction.setTag("isDemo", account.isDemo.toString())
        val uuid = UuidCreator.getTimeOrderedEpoch().toString()
        // The listener starts before the delete request goes out, so an update that comes back
        // quickly is not missed. Only a later emission whose exchangeStatusMessage equals this
        // request's UUID completes it.
        val orderResultStreamDeferred = async {
            tradingStreamManager.listenPendingOrderUpdatesStream(account.id)
                .drop(1) // skip the first emission
                .first { it.exchangeStatusMessage == uuid }
        }
        transaction.setData("uuid", uuid)
        transaction.setTag("symbol", command.symbol)
        transaction.setTag("direction", command.orderType.value.toString())
        // The account is read once from the selected-account flow's current value, so the delete
        // call and the later wait use the same login and demo flag.
        val response = tradingRepo.deletePendingOrder(
            login = account.login,
            isDemo = account.isDemo,
            uuid = uuid,
            orderId = command.orderId,
            symbol = command.symbol,
            type = command.orderType
        )
        when (response) {
            is Result.Success -> {
                val awaitSpan = transaction.startChild("stream", "await response")
                // The lambda emits a CANCELED pending-order update built from the given entity's
                // id, symbol, type and initial volume. When and whether it runs is decided by the
                // wait helper.
                val completed = tradingRepo.waitAndGetOrderActionResult(
                    orderResultStreamDeferred,
                    { entity ->
                        tradingStreamManager.emitPendingOrderUpdate(
                            entity.id,
                            entity.symbol,
                            entity.type,
                            entity.volumeInitial,
                            PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_CANCELED
                        )
                    },
                    account.login,
                    account.isDemo,
                    command.orderId,
                    response.value.uuid,
                    0
                )
                transaction.setTag("completedBy", completed.completedBy.label)
                transaction.setTag("result", completed.state)
                // Both branches finish the await span before the transaction; the failure branch
                // marks both INTERNAL_ERROR and returns a failure event with no message.
                when (completed.isSuccess) {
                    true -> {
                        awaitSpan.finish()
                        transaction.finish()
                        orderResultStreamDeferred.cancel()
                        PositionsEvent.CloseOrderSuccess
                    }

                    false -> {
                        awaitSpan.finish(SpanStatus.INTERNAL_ERROR)
                        transaction.finish(SpanStatus.INTERNAL_ERROR)
                        orderResultStreamDeferred.cancel()
                        PositionsEvent.CloseOrderFailed(null)
                    }
                }
            }

            is Result.Fail -> {
                // No await span was started on this path, so only the transaction is finished.
                transaction.finish(SpanStatus.INTERNAL_ERROR)
                // The command's volume is read for the toast title. If it doesn't
                // parse, a volume of zero is shown.
                val volume = command.volume.parseLocalizedDecimal() ?: BigDecimal.ZERO
                val message = resourcesInteractor.formatString(
                    R.string.fbs_2_0_toast_order_order_couldnt_cancel,
                    formatPositionTitle(
                        symbol = command.symbol,
                        volume = volume,
                        orderType = command.orderType,
                        resourcesInteractor = resourcesInteractor
                    )
                )
                // The trailing lambda hides the order by its id in the stream manager. Whether it
                // is called is left to TradingHandleErrors.
                val errorEvent = TradingHandleErrors.getOrderXErrorMessage(
                    parser = orderXErrorParser,
                    interactor = resourcesInteractor,
                    msgCloseOrder = message,
                    isClosingOrder = false,
                    error = response.cause
                ) {
                    tradingStreamManager.hideOrder(command.orderId)
                }
                // The listener is still waiting for a UUID match that the failed request will not
                // produce, so it is cancelled before returning.
                orderResultStreamDeferred.cancel()
                PositionsEvent.CloseOrderFailed(errorEvent)
            }
        }
    }
}
