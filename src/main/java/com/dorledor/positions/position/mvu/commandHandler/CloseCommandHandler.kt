/*
 * Handles a close-position command by parsing the requested volume, deciding whether the close is
 * partial, sending the close request and then waiting for confirmation that the position changed.
 * A listener on the position updates stream is started before the request goes out. It is
 * cancelled on each returned path after it starts. A Sentry transaction bound to the scope is
 * tagged with account and order details and finished with a status for each outcome. The handler
 * returns a CloseSuccess or CloseFailed event.
 */
package com.dorledor.positions.position.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.positions.main.utils.formatPositionTitle
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEvent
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
 * Only ClosePosition commands reach this handler, because that class is passed to
 * FilteringHandler.
 */
class CloseCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val streamManager: TradingStreamManager,
    private val errorParser: OrderXErrorParser,
) : FilteringHandler<PositionCommand.ClosePosition, PositionCommand, PositionEvent>(PositionCommand.ClosePosition::class) {

    override suspend fun handleCommand(command: PositionCommand.ClosePosition) = coroutineScope {
        val sentrySpan = Sentry.startTransaction(
            "closePosition",
            "closePosition",
            TransactionOptions().apply { isBindToScope = true }
        )
        val account = accountsRepo.selectedAccountFlow.value
        sentrySpan.setTag("isDemo", account.isDemo.toString())

        // A value that fails to parse counts as zero here. For example, volume "0.5" against
        // position volume "1.0" is a partial close. If the position volume cannot be parsed,
        // nothing is below zero, so the close is treated as full.
        val isPartialClose = (command.volume.parseLocalizedDecimal() ?: BigDecimal.ZERO) <
            (command.positionVolume.parseLocalizedDecimal() ?: BigDecimal.ZERO)

        // An unparsable volume returns before the listener or request starts, so nothing needs
        // cancelling. Only the transaction is finished.
        val volume = command.volume.parseLocalizedDecimal()
            ?: return@coroutineScope PositionEvent.CloseFailed(
                resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                retryable = false,
            ).also { sentrySpan.finish(SpanStatus.INTERNAL_ERROR) }

        // Starting the listener before sending the request means an update that arrives quickly is
        // still seen. drop(1) ignores the stream's first emission. The deferred completes with the
        // first later update whose exchangeStatusMessage equals the request id.
        val streamDeferred = async {
            streamManager.listenPositionUpdatesStream(account.id)
                .drop(1)
                .first { it.exchangeStatusMessage == command.requestId }
        }

        sentrySpan.setData("uuid", command.requestId)
        sentrySpan.setTag("symbol", command.symbol.value)
        sentrySpan.setTag("direction", command.orderType.value.toString())

        val closeResult = tradingRepo.closePosition(
            login = account.login,
            isDemo = account.isDemo,
            uuid = command.requestId,
            orderId = command.positionId,
            symbol = command.symbol.value,
            orderType = command.orderType,
            volume = volume,
            isClosingPartially = isPartialClose,
        )

        val uuid = when (closeResult) {
            is Result.Fail -> {
                sentrySpan.finish(SpanStatus.INTERNAL_ERROR)
                val message = resourcesInteractor.formatString(
                    R.string.fbs_2_0_toast_couldnt_close_position,
                    formatPositionTitle(command.symbol.value, volume, command.orderType, resourcesInteractor),
                )

                // The trailing lambda given to the error helper hides this position in the stream
                // manager. Whether and when it runs is decided by that helper.
                return@coroutineScope PositionEvent.CloseFailed(
                    errorMessage = TradingHandleErrors.getOrderXErrorMessage(
                        parser = errorParser,
                        interactor = resourcesInteractor,
                        msgCloseOrder = message,
                        isClosingOrder = true,
                        error = closeResult.cause
                    ) { streamManager.hidePosition(command.positionId) },
                    retryable = false
                ).also {
                    // The listener is cancelled because no confirmation will be awaited after a
                    // failed request.
                    streamDeferred.cancel()
                }
            }

            is Result.Success -> closeResult.value.uuid
        }

        val waitStreamSpan = sentrySpan.startChild("stream", "await response")
        // The uuid passed here comes from the successful response, not from command.requestId. The
        // callback applies the confirmed position. A partial close replaces the stored position,
        // while a full close only emits its id, symbol, profit and swap.
        val awaitResult = tradingRepo.waitAndGetPositionActionResult(
            streamDeferred,
            { result ->
                if (isPartialClose) {
                    streamManager.modifyPosition(PositionResponse.fromEntity(result))
                } else {
                    streamManager.emitPositionUpdate(result.id, result.symbol, result.profit, result.swap)
                }
            },
            login = account.login,
            isDemo = account.isDemo,
            orderId = command.positionId,
            uuid = uuid,
            attempt = 0,
        )
        sentrySpan.setTag("completedBy", awaitResult.completedBy.label)
        sentrySpan.setTag("result", awaitResult.state)

        // Both branches finish the child span before its parent and cancel the listener, which may
        // already have completed.
        if (awaitResult.isSuccess) {
            waitStreamSpan.finish()
            sentrySpan.finish()
            streamDeferred.cancel()
            return@coroutineScope PositionEvent.CloseSuccess
        } else {
            waitStreamSpan.finish(SpanStatus.INTERNAL_ERROR)
            sentrySpan.finish(SpanStatus.INTERNAL_ERROR)
            streamDeferred.cancel()
            // The close request itself succeeded, so this failure is reported as retryable with no
            // error text rather than as a definite failure.
            return@coroutineScope PositionEvent.CloseFailed(errorMessage = null, retryable = true)
        }
    }
}
