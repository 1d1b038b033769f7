/*
 * Cancels a pending order for a CloseOrder command and turns the outcome into a PendingOrderEvent.
 * It opens a Sentry transaction, starts listening for the order's next stream update, and only
 * then sends the delete request. A failed request yields a localized, non-retryable failure.
 * Otherwise the listener is handed to the trading repo to await the final result. Each return path
 * finishes the transaction and cancels the listener.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.positions.main.utils.formatPositionTitle
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.utils.trading.TradingHandleErrors
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

/**
 * The type parameters limit handleCommand to PendingOrderCommand.CloseOrder and make it return a
 * PendingOrderEvent.
 */
internal class CloseCommandHandler @Inject constructor(
    val resourcesInteractor: IResourcesInteractor,
    val accountsRepo: AccountsRepo,
    val tradingRepo: TradingRepo,
    val streamManager: TradingStreamManager,
    val errorParser: OrderXErrorParser
) : FilteringHandler<PendingOrderCommand.CloseOrder, PendingOrderCommand, PendingOrderEvent>(PendingOrderCommand.CloseOrder::class) {
    override suspend fun handleCommand(cmd: PendingOrderCommand.CloseOrder): PendingOrderEvent =
        coroutineScope {
            // Binding to the scope makes the transaction current in Sentry, so spans and events
            // recorded elsewhere during this call can attach to it.
            val transaction = Sentry.startTransaction("deleteOrder", "deleteOrder", TransactionOptions().apply {
                isBindToScope = true
            })
            // The selected account is read once as a snapshot, and apply returns that same account
            // after tagging it. Later steps use its id, login and isDemo.
            val account = accountsRepo.selectedAccountFlow.value.apply {
                transaction.setTag("isDemo", isDemo.toString())
            }

            // Skips the current emission and waits for the next update of this order
            val stream = async {
                // The listener is started before the delete request, so an update that arrives
                // while the request is in flight is not missed. An update matches when its
                // exchangeStatusMessage equals the command uuid.
                streamManager.listenPendingOrderUpdatesStream(account.id)
                    .drop(1)
                    .first { it.exchangeStatusMessage == cmd.uuid }
            }

            transaction.setData("uuid", cmd.uuid)
            transaction.setTag("symbol", cmd.symbol.value)
            transaction.setTag("direction", cmd.type.value.toString())

            // On success, the returned value carries the request uuid that is later used to match
            // the order's result.
            val accountAndRequestId = when (val deleteResult = tradingRepo.deletePendingOrder(
                account.login,
                account.isDemo,
                cmd.uuid,
                cmd.id,
                cmd.symbol.value,
                cmd.type
            )) {
                is Result.Success -> deleteResult.value
                is Result.Fail -> {
                    // The transaction is closed as failed before the message is built, since no
                    // result will be awaited.
                    transaction.finish(SpanStatus.INTERNAL_ERROR)
                    // Volume is parsed from the command's volume text; if it cannot be parsed, zero
                    // keeps the order title formattable.
                    val volume = cmd.volume.parseLocalizedDecimal() ?: BigDecimal.ZERO
                    val errorMessageRes = resourcesInteractor.formatString(
                        R.string.fbs_2_0_toast_order_order_couldnt_cancel,
                        formatPositionTitle(
                            symbol = cmd.symbol.value,
                            volume = volume,
                            orderType = cmd.type,
                            resourcesInteractor = resourcesInteractor
                        )
                    )
                    // The order title message is passed as the base text, and the cause from the
                    // delete result decides the final message. The resubmit callback hides the
                    // order by its id.
                    val errorMessage = TradingHandleErrors.getOrderXErrorMessage(
                        errorParser,
                        resourcesInteractor,
                        errorMessageRes,
                        isClosingOrder = false,
                        error = deleteResult.cause,
                        onResubmitOrder = { streamManager.hideOrder(cmd.id) }
                    )
                    // coroutineScope does not return until its child async finishes. Without this
                    // cancel, the failure would wait for a matching update.
                    stream.cancel(null)
                    return@coroutineScope PendingOrderEvent.CloseFailed(
                        message = errorMessage,
                        retryable = false
                    )
                }
            }

            // The child span measures only the wait for the order's outcome.
            val span = transaction.startChild("stream", "await response")

            // The callback, whenever the repo invokes it, pushes a CANCELED pending-order update
            // built from its argument's id, symbol, type and initial volume.
            val result = tradingRepo.waitAndGetOrderActionResult(stream, {
                with(it) {
                    streamManager.emitPendingOrderUpdate(
                        id,
                        symbol,
                        type,
                        volumeInitial,
                        PendingOrdersStreamResponse.PendingOrderState.PENDING_ORDER_STATE_CANCELED
                    )
                }
            }, account.login, account.isDemo, cmd.id, accountAndRequestId.uuid, 0)
            // Records which path completed the action and the state it reported.
            transaction.setTag("completedBy", result.completedBy.label)
            transaction.setTag("result", result.state)
            return@coroutineScope if (result.isSuccess) {
                span.finish()
                transaction.finish()
                // The listener may still be running if the result arrived by another path, and
                // cancelling lets coroutineScope return.
                stream.cancel(null)
                PendingOrderEvent.CloseSuccess
            } else {
                span.finish(SpanStatus.INTERNAL_ERROR)
                transaction.finish(SpanStatus.INTERNAL_ERROR)
                stream.cancel(null)
                // Unlike the request failure above, this result has no message and is retryable.
                PendingOrderEvent.CloseFailed(null, retryable = true)
            }
        }
}
