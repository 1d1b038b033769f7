/*
 * Places a pending order from an instrument-screen command and reports the outcome as an
 * InstrumentEvent. It parses the localized price, volume and optional stop-loss and take-profit.
 * It chooses stop or limit by comparing the price with the bid or ask, sends the order through
 * TradingRepo, then waits for confirmation. Before sending, it starts an async listener on the
 * pending-order stream keyed by the command uuid, and that listener is cancelled on the normal
 * return paths after the send. A Sentry transaction bound to the scope collects tags, and each
 * exit finishes it with a status.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.OrderXActionResult
import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.markets.instrument.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.utils.trading.TradingHandleErrors
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.utils.trading.TradingValues
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

private typealias Command = InstrumentCommand.OpenPendingOrder

/**
 * Accepts only OpenPendingOrder commands through FilteringHandler and turns each into OpenSuccess
 * or OpenError.
 */
class OpenPendingOrderCommandHandler
@Inject
constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val streamManager: TradingStreamManager,
    private val errorParser: OrderXErrorParser
) : FilteringHandler<InstrumentCommand.OpenPendingOrder, InstrumentCommand, InstrumentEvent>(
    Command::class,
) {
    // Runs in coroutineScope so the async stream listener is a child, and the scope cannot return
    // while that child is still active.
    override suspend fun handleCommand(command: Command) = coroutineScope {
        val transaction = Sentry.startTransaction(
            "makeOrder",
            "trading",
            TransactionOptions().apply {
                isBindToScope = true
            }
        )
        // The account is read once, so the stream subscription and the order request use the same
        // id, login and demo flag.
        val account = accountsRepo.selectedAccountFlow.value
        transaction.setTag("isDemo", account.isDemo.toString())

        // A sell is measured against the bid and a buy against the ask. A missing quote ends with
        // the generic load error and an INTERNAL_ERROR transaction.
        val basePrice = (if (command.isSell) command.bid else command.ask)
            ?: return@coroutineScope createLoadErrorEvent().also { transaction.finish(SpanStatus.INTERNAL_ERROR) }
        val price = command.price.parseLocalizedDecimal()
            ?: return@coroutineScope createLoadErrorEvent().also { transaction.finish(SpanStatus.INTERNAL_ERROR) }
        // Example with a bid of 1.1000: a sell at 1.0950 is below it, so it is a stop; a sell at
        // 1.1050 is a limit. A buy above the ask is a stop. A price equal to the quote is always a
        // limit.
        val isStop = if (command.isSell) price < basePrice else price > basePrice
        // An absent stop-loss stays null. One that is present but unparseable aborts with the load
        // error, as the take-profit does below.
        val stopLoss =
            command.stopLoss?.let {
                it.parseLocalizedDecimal()
                    ?: return@coroutineScope createLoadErrorEvent().also { transaction.finish(SpanStatus.INTERNAL_ERROR) }
            }
        val takeProfit =
            command.takeProfit?.let {
                it.parseLocalizedDecimal()
                    ?: return@coroutineScope createLoadErrorEvent().also { transaction.finish(SpanStatus.INTERNAL_ERROR) }
            }
        val expired = TradingValues.toDateRfc(command.expiration)
        val volume = command.volume.parseLocalizedDecimal()
            ?: return@coroutineScope createLoadErrorEvent().also { transaction.finish(SpanStatus.INTERNAL_ERROR) }
        // Waits for the stream update that belongs to this order, skipping the current value
        val completionDeferred =
            async {
                streamManager
                    .listenPendingOrderUpdatesStream(account.id)
                    .drop(1)
                    .first {
                        it.exchangeStatusMessage == command.uuid
                    }
            }

        transaction.setData("uuid", command.uuid)
        transaction.setTag("symbol", command.symbol)
        transaction.setTag(
            "direction",
            when {
                // The branch order matters: isSell is tested together with isStop first, so a sell
                // stop is not caught by the plain sell-limit branch.
                command.isSell && isStop -> OrderTypeResponse.SELL_STOP
                command.isSell -> OrderTypeResponse.SELL_LIMIT
                isStop -> OrderTypeResponse.BUY_STOP
                else -> OrderTypeResponse.BUY_LIMIT
            }.name,
        )

        val result =
            tradingRepo.openPendingOrder(
                account.login,
                account.isDemo,
                command.uuid,
                command.symbol,
                volume,
                price,
                expired,
                command.isSell,
                isStop,
                stopLoss,
                takeProfit
            )

        // Success falls through to the wait for confirmation. Only a failed send returns here.
        when (result) {
            is Result.Success ->
                Unit
            is Result.Fail -> {
                transaction.finish(SpanStatus.INTERNAL_ERROR)
                val message =
                    TradingHandleErrors.getOrderXErrorMessage(
                        errorParser,
                        resourcesInteractor,
                        resourcesInteractor
                            .formatString(R.string.fbs_2_0_toast_order_order_couldnt_place, command.symbol),
                        false,
                        result.cause,
                    )
                val event = InstrumentEvent.OpenError(
                    message,
                    false,
                    false,
                    false
                )
                // Without this cancel the coroutineScope would keep waiting on the listener, which
                // may never see a matching update.
                completionDeferred.cancel()
                return@coroutineScope event
            }
        }

        // This child span times only the wait for the order's confirmation.
        val waitingSpan = transaction.startChild("stream", "await response")
        val waitingResult = try {
            // Takes the deferred stream match and a callback that copies the confirmed entity into
            // a PendingOrderResponse and adds it to streamManager.
            tradingRepo.waitAndGetOrderActionResult(
                completionDeferred,
                { entity ->
                    streamManager.addPendingOrder(
                        PendingOrderResponse(
                            entity.id,
                            entity.symbol,
                            entity.type,
                            entity.volumeInitial,
                            entity.priceSL,
                            entity.priceTP,
                            entity.priceOrder,
                            entity.timeExpiration,
                            entity.timeSetup,
                        ),
                    )
                },
                account.login,
                account.isDemo,
                0L,
                command.uuid,
                0,
            )
        } catch (e: Throwable) {
            // Both the span and the transaction are closed as failed before the exception
            // propagates, so neither is left open.
            waitingSpan.finish(SpanStatus.INTERNAL_ERROR)
            transaction.finish(SpanStatus.INTERNAL_ERROR)
            throw e
        }
        transaction.setTag("completedBy", waitingResult.completedBy.label)
        transaction.setTag("result", waitingResult.state)

        val event = if (waitingResult.isSuccess) {
            waitingSpan.finish()
            transaction.finish()

            InstrumentEvent.OpenSuccess
        } else {
            waitingSpan.finish(SpanStatus.INTERNAL_ERROR)
            transaction.finish(SpanStatus.INTERNAL_ERROR)
            InstrumentEvent.OpenError(
                message = null,
                retryable = true,
                silent = false,
                fromCache = when (waitingResult.completedBy) {
                    OrderXActionResult.CompletedBy.STREAM -> false
                    else -> true
                }
            )
        }
        // The listener may still be pending if the result came from somewhere other than the
        // stream. Cancelling it lets the scope return.
        completionDeferred.cancel()
        event
    }

    // Used for every input that is missing or fails to parse. It is non-retryable and not silent.
    private fun createLoadErrorEvent() =
        InstrumentEvent.OpenError(
            resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
            false,
            false,
            false
        )
}
