/*
 * Closes a position by sending a close request through the trading repository, then waiting for
 * the matching update on the positions stream, and returns a success or failure event. A
 * time-ordered UUID tags the request. A stream listener is started before the request goes out, so
 * an update that carries that UUID is not missed. A Sentry transaction bound to the scope gathers
 * tags and is finished on every return path. On an API failure, the error is turned into a
 * user-facing message by TradingHandleErrors.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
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
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class ClosePositionCommandHandler @Inject constructor(
    val resourcesInteractor: IResourcesInteractor,
    val accountsRepo: AccountsRepo,
    val tradingRepo: TradingRepo,
    val streamManager: TradingStreamManager,
    val orderXErrorParser: OrderXErrorParser,
) : FilteringHandler<PositionsCommand.ClosePosition, PositionsCommand, PositionsEvent>(PositionsCommand.ClosePosition::class) {

    override suspend fun handleCommand(command: PositionsCommand.ClosePosition): PositionsEvent = coroutineScope {
        val transaction = Sentry.startTransaction("closePosition", "closePosition", TransactionOptions().apply { isBindToScope = true })

        // The selected account is read once, so the request and the stream listener both use the
        // same account's login, demo flag and id.
        val account = accountsRepo.selectedAccountFlow.value
        transaction.setTag("isDemo", account.isDemo.toString())
        // A volume that cannot be parsed ends the command before any request is sent or any
        // listener is started, and it returns the generic loading-error text.
        val volume = command.volume.parseLocalizedDecimal()
            ?: run {
                transaction.finish(SpanStatus.INTERNAL_ERROR)
                return@coroutineScope PositionsEvent.ClosePositionFailed(
                    resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button)
                )
            }
        // The UUID is sent with the request and later matched against exchangeStatusMessage on the
        // stream.
        val uuid = UuidCreator.getTimeOrderedEpoch().toString()
        // This starts before closePosition so that an update arriving during the API call is still
        // caught, and drop(1) skips the stream's first emission. coroutineScope does not return
        // until its children finish, so every later path cancels this deferred.
        val updateDeferred = async {
            // Wait for the stream update that carries this request's uuid
            streamManager.listenPositionUpdatesStream(account.id)
                .drop(1)
                .first { it.exchangeStatusMessage == uuid }
        }

        transaction.setData("uuid", uuid)
        transaction.setTag("symbol", command.symbol)
        transaction.setTag("direction", command.orderType.value.toString())

        val apiResult = tradingRepo.closePosition(
            account.login,
            account.isDemo,
            uuid,
            command.positionId,
            command.symbol,
            command.orderType,
            volume,
            false
        )

        when (apiResult) {
            is Result.Success -> {
                // The child span times only the wait for the stream confirmation, and it is
                // finished with the same status as the transaction.
                val stepSpan = transaction.startChild("stream", "await response")
                // The listener is handed over as a deferred, along with a callback that pushes an
                // open position's profit and swap back into the stream manager. The uuid comes
                // from the API response, not the local value.
                val orderResult = tradingRepo.waitAndGetPositionActionResult(
                    deferredResponse = updateDeferred,
                    emitOpenPosition = {
                        streamManager.emitPositionUpdate(it.id, it.symbol, it.profit, it.swap)
                    },
                    login = account.login,
                    isDemo = account.isDemo,
                    orderId = command.positionId,
                    uuid = apiResult.value.uuid,
                    attempt = 0,
                )
                transaction.setTag("completedBy", orderResult.completedBy.label)
                transaction.setTag("result", orderResult.state)

                // Success and failure both close the span and transaction with matching status and
                // stop the listener. The failure event carries no message, so it passes null.
                if (orderResult.isSuccess) {
                    stepSpan.finish()
                    transaction.finish()
                    updateDeferred.cancel()
                    return@coroutineScope PositionsEvent.ClosePositionSuccess
                } else {
                    stepSpan.finish(SpanStatus.INTERNAL_ERROR)
                    transaction.finish(SpanStatus.INTERNAL_ERROR)
                    updateDeferred.cancel()
                    return@coroutineScope PositionsEvent.ClosePositionFailed(null)
                }
            }

            is Result.Fail -> {
                transaction.finish(SpanStatus.INTERNAL_ERROR)
                // The message names the position by symbol, parsed volume and order type, and it
                // is used as the close-order text when TradingHandleErrors builds the final
                // message.
                val message = resourcesInteractor.formatString(
                    R.string.fbs_2_0_toast_couldnt_close_position,
                    formatPositionTitle(command.symbol, volume, command.orderType, resourcesInteractor)
                )
                val handleErrors = TradingHandleErrors.getOrderXErrorMessage(
                    parser = orderXErrorParser,
                    interactor = resourcesInteractor,
                    msgCloseOrder = message,
                    isClosingOrder = true,
                    error = apiResult.cause,
                    onResubmitOrder = {
                        streamManager.hidePosition(command.positionId)
                    }
                )
                updateDeferred.cancel()
                return@coroutineScope PositionsEvent.ClosePositionFailed(handleErrors)
            }
        }
    }
}
