/*
 * Handles an open-market-order command and returns a single InstrumentEvent. It parses the
 * optional stop loss, the optional take profit and the required volume from localized strings,
 * sends the open request, and then waits for a position update tagged with the command's uuid to
 * learn the outcome. A Sentry transaction bound to the scope is started first and finished on each
 * return or throw path, with a status that reflects the result. The position-stream listener is
 * launched with async before the request is sent. Once created, it is cancelled before each
 * return.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.data.trading.model.OrderXActionResult
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.markets.instrument.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.utils.trading.TradingHandleErrors
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

class OpenPositionCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val streamManager: TradingStreamManager,
    private val orderErrorParser: OrderXErrorParser
) : FilteringHandler<InstrumentCommand.OpenMarketOrder, InstrumentCommand, InstrumentEvent>(InstrumentCommand.OpenMarketOrder::class) {
    /**
     * coroutineScope lets the labelled returns below produce the result. It also makes the async
     * listener a child, so an exception thrown here cancels it.
     */
    override suspend fun handleCommand(command: InstrumentCommand.OpenMarketOrder) = coroutineScope {
        // isBindToScope puts the transaction on the current Sentry scope, so spans and events
        // recorded during this call attach to it.
        val transaction = Sentry.startTransaction(
            "openPosition",
            "trading",
            TransactionOptions().also { it.isBindToScope = true }
        )
        // The account is read once here. The same login and demo flag are used for the request,
        // the wait and the stream, even if the selection changes meanwhile.
        val selectedAccount = accountsRepo.selectedAccountFlow.value
        transaction.setTag("isDemo", selectedAccount.isDemo.toString())

        // A null stop loss stays null and is passed on as absent. A non-null string that fails to
        // parse returns an OpenError and finishes the transaction as INVALID_ARGUMENT before any
        // request is made.
        val stopLossDecimal = command.stopLoss?.let {
            it.parseLocalizedDecimal()
                ?: return@coroutineScope InstrumentEvent.OpenError(
                    resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                    false,
                    true,
                    false
                ).also { transaction.finish(SpanStatus.INVALID_ARGUMENT) }
        }
        val takeProfitDecimal = command.takeProfit?.let {
            it.parseLocalizedDecimal()
                ?: return@coroutineScope InstrumentEvent.OpenError(
                    resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                    false,
                    true,
                    false
                ).also { transaction.finish(SpanStatus.INVALID_ARGUMENT) }
        }
        // Volume is not optional. An unparsable value fails the same way as stop loss and take
        // profit.
        val volumeDecimal = command.volume.parseLocalizedDecimal()
            ?: return@coroutineScope InstrumentEvent.OpenError(
                resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                false,
                true,
                false
            ).also { transaction.finish(SpanStatus.INVALID_ARGUMENT) }

        // Skips the stream's current value and waits for the update of this order
        val positionsDeferred = async {
            // The match compares each update's exchangeStatusMessage with the command uuid.
            streamManager.listenPositionUpdatesStream(selectedAccount.id)
                .drop(1)
                .first { it.exchangeStatusMessage == command.uuid }
        }

        transaction.setData("uuid", command.uuid)
        transaction.setTag("symbol", command.symbol)
        transaction.setTag("direction",
            if (command.isSell) OrderTypeResponse.SELL.name
            else OrderTypeResponse.BUY.name
        )

        // Result.Fail here means the open request itself failed. In that case no stream wait
        // happens.
        val openPosition = tradingRepo.openPosition(
                selectedAccount.login,
                selectedAccount.isDemo,
                command.uuid,
                command.symbol,
                command.isSell,
                volumeDecimal,
                stopLossDecimal,
                takeProfitDecimal
            )

        when (openPosition) {
            is Result.Success -> {
                // This child span measures the wait from an accepted request to the final result.
                val outerSpan = transaction.startChild("stream", "await response")
                // The deferred started above is handed over, with a callback that passes each
                // received response into the stream manager as a PositionResponse whose current
                // price is its open price, the price the order was just filled at.
                val result = try {
                    // On any throw, the span and transaction are finished as INTERNAL_ERROR before
                    // rethrowing, so neither is left open.
                    tradingRepo.waitAndGetPositionActionResult(
                        positionsDeferred,
                        {
                            streamManager.addPosition(
                                PositionResponse(it.id, it.symbol, it.type, it.volume, it.priceTP, it.priceSL, it.priceOpen, it.priceOpen, it.profit, it.timeCreate, it.swap)
                            )
                        },
                        selectedAccount.login,
                        selectedAccount.isDemo,
                        0L,
                        command.uuid,
                        0
                    )
                } catch (e: Throwable) {
                    outerSpan.finish(SpanStatus.INTERNAL_ERROR)
                    transaction.finish(SpanStatus.INTERNAL_ERROR)
                    throw e
                }
                transaction.setTag("completedBy", result.completedBy.label)
                transaction.setTag("result", result.state)

                // On success, the listener is cancelled before returning, so no stream collection
                // outlives this call.
                if (result.isSuccess) {
                    outerSpan.finish()
                    transaction.finish()
                    positionsDeferred.cancel()
                    return@coroutineScope InstrumentEvent.OpenSuccess
                }

                outerSpan.finish(SpanStatus.INTERNAL_ERROR)
                transaction.finish(SpanStatus.INTERNAL_ERROR)

                // For example, a failure reported with CompletedBy.STREAM hides the try-again
                // button, while any other completion source shows it.
                val isTryAgainButtonVisible = when (result.completedBy) {
                    OrderXActionResult.CompletedBy.STREAM -> false
                    else -> true
                }
                positionsDeferred.cancel()
                // The message is null here, unlike the Fail branch, which supplies text built from
                // the error cause.
                return@coroutineScope InstrumentEvent.OpenError(
                    null,
                    true,
                    true,
                    isTryAgainButtonVisible
                )
            }
            is Result.Fail -> {
                // No child span was started on this path, so only the transaction is finished.
                transaction.finish(SpanStatus.INTERNAL_ERROR)
                // This text includes the symbol and is passed along with the failure cause to
                // getOrderXErrorMessage, which builds the message shown.
                val toastMessage = resourcesInteractor.formatString(
                    R.string.fbs_2_0_toast_new_position_couldnt_open,
                    command.symbol
                )
                val message = TradingHandleErrors.getOrderXErrorMessage(
                    orderErrorParser,
                    resourcesInteractor,
                    toastMessage,
                    true,
                    openPosition.cause
                )
                positionsDeferred.cancel()
                return@coroutineScope InstrumentEvent.OpenError(
                    message,
                    false,
                    true,
                    false
                )
            }
        }
    }
}
