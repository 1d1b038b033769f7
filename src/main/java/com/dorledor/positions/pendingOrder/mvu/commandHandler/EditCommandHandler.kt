/*
 * Handles an edit-pending-order command by parsing the localized stop loss, take profit and rate,
 * sending the edit request to the trading repository, and waiting for confirmation on the
 * pending-order update stream. The outcome becomes either EditSuccess or EditFailed. A scope-bound
 * Sentry transaction wraps the flow and is finished before each event is returned, with a status
 * that reflects the outcome. The stream listener is started as an async child before the request
 * is sent, so an early update is not missed. After the request, the listener is cancelled on every
 * return path.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.utils.trading.TradingHandleErrors
import com.dorledor.utils.trading.TradingValues
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

internal class EditCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val streamManager: TradingStreamManager,
    private val errorParser: OrderXErrorParser,
) : FilteringHandler<PendingOrderCommand.EditOrder, PendingOrderCommand, PendingOrderEvent>(
    PendingOrderCommand.EditOrder::class
) {
    /**
     * coroutineScope ties the async listener to this call, and return@coroutineScope is how each
     * early exit leaves with an event.
     */
    override suspend fun handleCommand(command: PendingOrderCommand.EditOrder): PendingOrderEvent = coroutineScope {
        val transaction = Sentry.startTransaction(
            "editOrder",
            "editOrder",
            TransactionOptions().apply { isBindToScope = true }
        )

        // The selected account is read once, so the login, isDemo and id used below all refer to
        // the same account even if the selection changes mid-call.
        val account = accountsRepo.selectedAccountFlow.value
        transaction.setData("isDemo", account.isDemo.toString())

        val formattedExpiration = TradingValues.toDateRfc(command.expirationDateAndTime)

        // A null string means no stop loss is sent. A non-null string that does not parse, such as
        // "abc", aborts with the generic error and a false flag before any request or listener
        // exists.
        val stopLoss = command.closeAtLossString?.let {
            it.parseLocalizedDecimal()
                ?: return@coroutineScope PendingOrderEvent.EditFailed(
                    resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                    false
                ).also { transaction.finish(SpanStatus.INTERNAL_ERROR) }
        }
        // Takes profit under the same rule: null means none is sent, and unparseable text aborts
        // the edit.
        val takeProfit = command.closeAtProfitString?.let {
            it.parseLocalizedDecimal()
                ?: return@coroutineScope PendingOrderEvent.EditFailed(
                    resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                    false
                ).also { transaction.finish(SpanStatus.INTERNAL_ERROR) }
        }
        // The rate has no null branch, so it is required, and a parse failure ends the edit the
        // same way.
        val orderRate = command.rateString.parseLocalizedDecimal()
            ?: return@coroutineScope PendingOrderEvent.EditFailed(
                resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                false
            ).also { transaction.finish(SpanStatus.INTERNAL_ERROR) }

        // Starts listening before the request is sent; the first emission is the current state and is skipped
        val awaitResponse = async {
            // Only the update carrying this request's uuid completes the wait.
            streamManager.listenPendingOrderUpdatesStream(account.id)
                .drop(1)
                .first { it.exchangeStatusMessage == command.uuid }
        }

        when (val result = tradingRepo.editPendingOrder(
            login = account.login,
            isDemo = account.isDemo,
            uuid = command.uuid,
            orderId = command.id,
            priceOrder = orderRate,
            priceOrderExpiration = formattedExpiration,
            priceSL = stopLoss,
            priceTP = takeProfit
        )) {
            is Result.Fail -> {
                // The status is set before finish() so the failed state is recorded on the
                // transaction.
                transaction.status = SpanStatus.INTERNAL_ERROR
                transaction.finish()
                // The helper gets a callback that hides this order id in the stream manager, in
                // addition to the fallback save-changes message.
                val errorMessage = TradingHandleErrors.getOrderXErrorMessage(
                    parser = errorParser,
                    interactor = resourcesInteractor,
                    msgCloseOrder = resourcesInteractor.getString(
                        R.string.fbs_2_0_toast_order_and_position_couldnt_save_changes
                    ),
                    isClosingOrder = false,
                    error = result.cause
                ) { streamManager.hideOrder(command.id) }
                // A rejected request gets no matching stream update, so the listener is cancelled
                // instead of left waiting.
                awaitResponse.cancel()
                return@coroutineScope PendingOrderEvent.EditFailed(errorMessage, false)
            }

            is Result.Success -> {
                val child = transaction.startChild("stream", "await response")
                // The wait is keyed on the uuid returned by the server, not command.uuid, and
                // starts at attempt 0. The callback maps fields into PendingOrderResponse, for
                // example volumeInitial becomes volume and timeSetup becomes timeCreate.
                val orderActionResult = tradingRepo.waitAndGetOrderActionResult(
                    deferredResponse = awaitResponse,
                    emitOpenPendingOrder = {
                        streamManager.addPendingOrder(
                            PendingOrderResponse(
                                id = it.id,
                                symbol = it.symbol,
                                type = it.type,
                                volume = it.volumeInitial,
                                stopLoss = it.priceSL,
                                takeProfit = it.priceTP,
                                price = it.priceOrder,
                                expiration = it.timeExpiration,
                                timeCreate = it.timeSetup
                            )
                        )
                    },
                    login = account.login,
                    isDemo = account.isDemo,
                    orderId = command.id,
                    uuid = result.value.uuid,
                    attempt = 0
                )
                // Records which path completed the wait and the resulting state, for both success
                // and failure.
                transaction.setData("completedBy", orderActionResult.completedBy.label)
                transaction.setData("result", orderActionResult.state)
                if (orderActionResult.isSuccess) {
                    child.finish()
                    transaction.finish()
                    // The result may have arrived without the stream emitting, so the listener is
                    // still cancelled here.
                    awaitResponse.cancel()
                    return@coroutineScope PendingOrderEvent.EditSuccess
                }

                child.status = SpanStatus.INTERNAL_ERROR
                child.finish()
                transaction.status = SpanStatus.INTERNAL_ERROR
                transaction.finish()
                awaitResponse.cancel()
                // A null message with a true flag sets this post-request failure apart from the
                // parse and request failures above, which pass false.
                return@coroutineScope PendingOrderEvent.EditFailed(null, true)
            }
        }
    }
}
