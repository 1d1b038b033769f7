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
        val transaction = Sentry.k("closePosition", TransactionOptions().apply { d = true })

        val account = accountsRepo.selectedAccountFlow.value
        transaction.j("isDemo", account.isDemo.toString())
        // The volume is parsed before any request is sent, so unparsable input fails with the
        // generic message and nothing reaches the repository.
        val volume = command.requestId.parseLocalizedDecimal()
            ?: return@coroutineScope PositionsEvent.ClosePositionFailed(
                resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button)
            )
        val uuid = UuidCreator.a().toString()
        // The listener starts before the close request so that a matching update arriving before
        // the API call returns is not lost. The first emission is skipped, and only an update with
        // this request's uuid completes it.
        val updateDeferred = async {
            // Wait for the stream update that carries this request's uuid
            streamManager.listenPositionUpdatesStream(account.id)
                .drop(1)
                .first { it.uuid == uuid }
        }

        transaction.t(uuid, "uuid")
        transaction.j("symbol", command.comment)
        transaction.j("direction", command.orderType.value)

        // The same uuid goes to the API and to the stream filter above, so the two can be matched.
        val apiResult = tradingRepo.closePosition(
            accountId = account.login,
            account.isDemo,
            uuid,
            positionId = command.positionId,
            command.comment,
            command.orderType,
            volume,
            false
        )

        when (apiResult) {
            is Result.Success -> {
                val stepSpan = transaction.B("stream", "await response")
                val orderResult = tradingRepo.waitAndGetPositionActionResult(
                    updateDeferred = updateDeferred,
                    updateLocalError = {
                        streamManager.closePositionInternal(
                            id = it.identifierId,
                            symbol = it.symbol,
                            profit = it.profit,
                            swap = it.swap,
                        )
                    },
                    accountId = account.login,
                    isDemo = account.isDemo,
                    positionId = command.positionId,
                    uuid = apiResult.value.uuid,
                )
                transaction.j("completedBy", orderResult.completedBy.value)
                transaction.j("result", orderResult.resultText)

                if (orderResult.isSuccessful) {
                    stepSpan.finish()
                    transaction.finish()
                    // Every exit path cancels the listener. coroutineScope waits for its children,
                    // so an unmatched update would otherwise keep this handler suspended.
                    updateDeferred.cancel()
                    return@coroutineScope PositionsEvent.ClosePositionSuccess
                } else {
                    stepSpan.p(SpanStatus.INTERNAL_ERROR)
                    transaction.p(SpanStatus.INTERNAL_ERROR)
                    updateDeferred.cancel()
                    // A failed result returns no message, unlike the API failure branch.
                    return@coroutineScope PositionsEvent.ClosePositionFailed(null)
                }
            }

            is Result.Fail -> {
                transaction.p(SpanStatus.INTERNAL_ERROR)
                val message = resourcesInteractor.formatString(
                    R.string.fbs_2_0_toast_couldnt_close_position,
                    formatPositionTitle(command.comment, volume, command.orderType, resourcesInteractor)
                )
                val handleErrors = TradingHandleErrors.getOrderXErrorMessage(
                    orderXErrorParser = orderXErrorParser,
                    resourcesInteractor = resourcesInteractor,
                    title = message,
                    closeOperationMessages = true,
                    error = apiResult.cause,
                    onError = {
                        streamManager.hidePosition(command.positionId)
                    }
                )
                updateDeferred.cancel()
                return@coroutineScope PositionsEvent.ClosePositionFailed(handleErrors)
            }
        }
    }
}
