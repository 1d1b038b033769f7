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

class CloseCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val streamManager: TradingStreamManager,
    private val errorParser: OrderXErrorParser,
) : FilteringHandler<PositionCommand.ClosePosition, PositionCommand, PositionEvent>(PositionCommand.ClosePosition::class) {

    override suspend fun handleCommand(params: PositionCommand.ClosePosition) = coroutineScope {
        val sentrySpan = Sentry.k(
            "closePosition",
            TransactionOptions().apply { d = true }
        )
        val account = accountsRepo.selectedAccountFlow.value
        sentrySpan.j("isDemo", account.isDemo.toString())

        // Volumes that cannot be parsed count as zero here. For example, "0,5" against a total of
        // "1,0" is a partial close, while equal volumes are a full close.
        val isPartialClose = (params.volume.parseLocalizedDecimal() ?: BigDecimal.ZERO) <
            (params.totalVolume.parseLocalizedDecimal() ?: BigDecimal.ZERO)

        // An unparseable volume ends the command before any stream listener or request is started.
        val volume = params.volume.parseLocalizedDecimal()
            ?: return@coroutineScope PositionEvent.CloseFailed(
                resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button),
                isPending = false,
            )

        // Listening starts before the close request is sent, so an update that arrives during the
        // request is still caught. The first emission is dropped, and only an update for this uuid
        // completes the listener.
        val streamDeferred = async {
            streamManager.listenPositionUpdatesStream(account.id)
                .drop(1)
                .first { it.uuid == params.uuid }
        }

        sentrySpan.t(params.uuid, "uuid")
        sentrySpan.j("symbol", params.symbol)
        sentrySpan.j("direction", params.direction.value)

        val closeResult = tradingRepo.closePosition(
            coreId = account.coreId,
            isDemoAccount = account.isDemo,
            accountId = params.uuid,
            orderId = params.positionId,
            symbol = params.symbol,
            directionType = params.direction,
            volume = volume,
            isPartialClose = isPartialClose,
        )

        val uuid = when (closeResult) {
            is Result.Fail -> {
                sentrySpan.p(SpanStatus.INTERNAL_ERROR)
                val message = resourcesInteractor.formatString(
                    R.string.fbs_2_0_toast_couldnt_close_position,
                    formatPositionTitle(params.symbol, volume, params.direction, resourcesInteractor),
                )

                return@coroutineScope PositionEvent.CloseFailed(
                    error = TradingHandleErrors.getOrderXErrorMessage(
                        errorParser = errorParser,
                        resourcesInteractor = resourcesInteractor,
                        defaultErrorMessage = message,
                        apiErrorMessageOnly = true,
                        throwable = closeResult.cause
                    ) { streamManager.hidePosition(params.positionId) },
                    isPending = false
                ).also {
                    // No stream update will be awaited now. Cancelling the listener lets
                    // coroutineScope return instead of waiting on its child.
                    streamDeferred.cancel()
                }
            }

            is Result.Success -> closeResult.value.uuid
        }

        val waitStreamSpan = sentrySpan.B("stream", "await response")
        val awaitResult = tradingRepo.waitAndGetPositionActionResult(
            streamDeferred,
            { result ->
                if (result.positionId in tradingRepo.partiallyClosingIds) {
                    streamManager.modifyPosition(PositionResponse.fromEntity(result))
                } else {
                    streamManager.closePositionInternal(
                        positionId = result.positionId,
                        symbol = result.symbol,
                        orderId = result.orderId,
                        lotsMax = result.lotsMax,
                    )
                }
            },
            accountId = account.coreId,
            isDemoCoreId = account.isDemo,
            actionId = params.positionId,
            uuid = uuid,
        )
        sentrySpan.j("completedBy", awaitResult.completedBy.value)
        sentrySpan.j("result", awaitResult.result)

        if (awaitResult.isSuccess) {
            waitStreamSpan.finish()
            sentrySpan.finish()
            // coroutineScope waits for all of its children, so the listener must be cancelled on
            // both outcomes.
            streamDeferred.cancel()
            return@coroutineScope PositionEvent.CloseSuccess
        } else {
            waitStreamSpan.p(SpanStatus.INTERNAL_ERROR)
            sentrySpan.p(SpanStatus.INTERNAL_ERROR)
            streamDeferred.cancel()
            // The close request itself succeeded, so this failure is reported as pending with no
            // error text rather than as a definite failure.
            return@coroutineScope PositionEvent.CloseFailed(error = null, isPending = true)
        }
    }
}
