/*
 * Handles an edit-position command by parsing the stop-loss and take-profit text, starting a
 * listener on the account's position update stream, sending the edit request and then waiting for
 * its outcome. The result becomes EditSuccess or EditFailed. A Sentry transaction records tags and
 * data along the way and is finished on every path that returns an event. The listener is started
 * before the request is sent, so an update emitted while the request is in flight can still be
 * caught.
 */
package com.dorledor.positions.position.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.utils.trading.TradingHandleErrors
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

/**
 * Handles only PositionCommand.EditPosition, the class token given to FilteringHandler.
 */
internal class EditCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val tradingStreamManager: TradingStreamManager,
    private val orderXErrorParser: OrderXErrorParser,
) : FilteringHandler<PositionCommand.EditPosition, PositionCommand, PositionEvent>(PositionCommand.EditPosition::class) {

    /**
     * coroutineScope makes the async listener a child that the scope waits for. That is why each
     * path after the listener starts cancels streamJob; otherwise the handler would not return
     * until a matching update arrived.
     */
    override suspend fun handleCommand(command: PositionCommand.EditPosition): PositionEvent =
        coroutineScope  {
            // Binding to scope makes this the current Sentry transaction while the handler runs.
            val transaction = Sentry.startTransaction(
                "editPosition",
                "editPosition",
                TransactionOptions().apply { isBindToScope = true },
            )

            // The account is read once, so the stream, the edit request and the result wait all
            // use the same id, login and demo flag.
            val selectedAccount = accountsRepo.selectedAccountFlow.value
            transaction.setTag("isDemo", "${selectedAccount.isDemo}")

            // A null stop loss stays null and is passed on as such. Text that fails to parse ends
            // the handler with a non-retryable failure before any request is made.
            val stopLossParsed = command.stopLoss?.let {
                it.parseLocalizedDecimal() ?: run {
                    transaction.finish(SpanStatus.INVALID_ARGUMENT)
                    return@coroutineScope PositionEvent.EditFailed(
                        errorMessage = resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                        retryable = false,
                    )
                }
            }
            // Checked after the stop loss, so when both fail to parse only one failure is
            // returned.
            val takeProfitParsed = command.takeProfit?.let {
                it.parseLocalizedDecimal() ?: run {
                    transaction.finish(SpanStatus.INVALID_ARGUMENT)
                    return@coroutineScope PositionEvent.EditFailed(
                        errorMessage = resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                        retryable = false,
                    )
                }
            }

            // skip the current snapshot and wait for the first update of the edited position
            val streamJob = async {
                // An update is matched to this edit when its exchangeStatusMessage equals the
                // command's requestId.
                tradingStreamManager.listenPositionUpdatesStream(selectedAccount.id)
                    .drop(1)
                    .first { moneyPos -> moneyPos.exchangeStatusMessage == command.requestId }
            }
            transaction.setData("uuid", command.requestId)
            transaction.setTag("symbol", command.symbol.value)
            transaction.setTag("direction", command.orderType.value.toString())

            // The requestId sent here as uuid is the same value the stream listener matches on.
            when (val editResult =
                tradingRepo.editPosition(
                    login = selectedAccount.login,
                    isDemo = selectedAccount.isDemo,
                    uuid = command.requestId,
                    orderId = command.positionId,
                    priceSL = stopLossParsed,
                    priceTP = takeProfitParsed,
                )
            ) {
                is Result.Fail -> {
                    // Rejected requests are recorded as INTERNAL_ERROR, while bad input uses
                    // INVALID_ARGUMENT.
                    transaction.finish(SpanStatus.INTERNAL_ERROR)

                    val errorMessageRes =
                        resourcesInteractor.getString(R.string.fbs_2_0_toast_order_and_position_couldnt_save_changes)
                    // The trailing lambda, which hides the position in the stream manager, is
                    // handed to the error helper, and the helper decides whether to call it.
                    val errorMessage = TradingHandleErrors.getOrderXErrorMessage(
                        parser = orderXErrorParser,
                        interactor = resourcesInteractor,
                        msgCloseOrder = errorMessageRes,
                        isClosingOrder = true,
                        error = editResult.cause,
                    ) {
                        tradingStreamManager.hidePosition(command.positionId)
                    }
                    // No update will be awaited after a failed request, so the listener is
                    // cancelled before the event is returned.
                    streamJob.cancel()
                    PositionEvent.EditFailed(
                        errorMessage = errorMessage,
                        retryable = false,
                    )
                }

                is Result.Success -> {
                    // This child span times only the wait for the result, apart from the request
                    // itself.
                    val waitSpan =
                        transaction.startChild("stream", "await response")
                    // The callback turns each received entity into a PositionResponse and pushes
                    // it into the stream manager. The uuid comes from the server's edit result,
                    // not from the command.
                    when (val response =
                        tradingRepo.waitAndGetPositionActionResult(
                            streamJob,
                            { positionResponse ->
                                val position = PositionResponse.fromEntity(positionResponse)
                                tradingStreamManager.modifyPosition(position)
                            },
                            selectedAccount.login,
                            selectedAccount.isDemo,
                            command.positionId,
                            editResult.value.uuid,
                            0,
                        )
                    ) {
                        else -> {
                            // The when has only an else branch, so every response is handled here.
                            transaction.setTag("completedBy", response.completedBy.label)
                            transaction.setTag("result", response.state)
                            // Both branches finish the wait span and the transaction and cancel
                            // the listener; they differ only in status and event.
                            if (response.isSuccess) {
                                waitSpan.finish()
                                transaction.finish()
                                streamJob.cancel()
                                PositionEvent.EditSuccess
                            } else {
                                val status = SpanStatus.INTERNAL_ERROR
                                waitSpan.finish(status)
                                transaction.finish(status)
                                streamJob.cancel()
                                // The request was accepted but the action did not succeed, so the
                                // failure is retryable and no message text is sent.
                                PositionEvent.EditFailed(
                                    errorMessage = null,
                                    retryable = true
                                )
                            }
                        }
                    }
                }
            }
        }
}
