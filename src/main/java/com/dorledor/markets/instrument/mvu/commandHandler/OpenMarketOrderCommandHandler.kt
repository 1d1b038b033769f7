/*
 * Opens a market order for the current account and turns the outcome into an instrument event.
 * handleCommand parses stop loss, take profit and volume, starts listening to the account's
 * position stream, and then sends the order through the trading repo. Once the send succeeds,
 * checkPositionOpenedOrGetRefuse waits up to two seconds for a stream update; otherwise it polls
 * the repo for the open result and returns an (opened, message) pair. retryCheck sends control
 * back into that check whenever a polled answer is incomplete. The stream listener is started
 * before the order is sent and is cancelled once an event is built.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.formatNumber
import com.pellaza.archBase.extensions.getOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.log.FbsLog
import com.pellaza.coreNetwork.errorMessageOf
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.extensions.isSuccessCode
import com.dorledor.data.trading.model.OpenResultResponse
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.data.trading.model.PositionStreamResponse
import com.dorledor.data.trading.repo.PositionOrOrderRequestType
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.commandHandler.util.defaultErrorText
import com.dorledor.markets.instrument.mvu.commandHandler.util.toDecimalOrNull
import com.dorledor.utils.trading.TradingUtils
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class OpenMarketOrderCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val tradingRepo: TradingRepo,
    private val tradingStreamManager: TradingStreamManager

) : FilteringHandler<InstrumentCommand.OpenMarketOrder, InstrumentCommand, InstrumentEvent>(InstrumentCommand.OpenMarketOrder::class) {

    /**
     * The result is either OpenSuccess or OpenError. The OpenError flag is false for failures
     * found before or during the send, and true only for a refusal found after the order was
     * accepted.
     */
    override suspend fun handleCommand(command: InstrumentCommand.OpenMarketOrder): InstrumentEvent =
        coroutineScope {
            // The account state is read once, so the login, agent id and account id used below all
            // come from the same snapshot.
            val account = accountsRepo.accountState.value
            // A stop loss that is present but does not parse ends the handler with
            // OpenError(default text, false). A null stop loss stays null and is passed on as
            // null. Take profit follows the same rule.
            val sl = command.stopLoss?.let { toDecimalOrNull(it) ?: return@coroutineScope InstrumentEvent.OpenError(resourcesInteractor.defaultErrorText(), false) }
            val tp = command.takeProfit?.let { toDecimalOrNull(it) ?: return@coroutineScope InstrumentEvent.OpenError(resourcesInteractor.defaultErrorText(), false) }
            // Volume is required. A volume that fails to parse returns before any stream listener
            // or network call is started.
            val volume = toDecimalOrNull(command.volume)
                ?: return@coroutineScope InstrumentEvent.OpenError(resourcesInteractor.defaultErrorText(), false)
            // The collector is launched before the order request, so an update that arrives right
            // after sending can still be caught. It skips the first emitted value and completes on
            // the first later update that is either opened or counted as an error by
            // TradingUtils.isPositionError for this symbolDigits.
            val positionDeferred = async {
                tradingStreamManager.positionsFlow(account.accountId)
                    .drop(1)
                    .first { position ->
                        if (position.state == PositionStreamResponse.PositionState.STATE_OPENED) {
                            true
                        } else {
                            TradingUtils.isPositionError(position, command.symbolDigits)
                        }
                    }
            }

            val openOrderResult = tradingRepo.openMarketOrder(
                account.login,
                account.agentId,
                command.symbolDigits,
                command.comment,
                command.isSell,
                volume,
                sl,
                tp
            )
            // Both Result branches produce an event. The also block then cancels the collector: in
            // the Fail branch it would otherwise stay active, and cancelling an already completed
            // Deferred has no effect.
            return@coroutineScope when (openOrderResult) {
                is Result.Success -> {
                    val (isSuccess, errorMessage) = checkPositionOpenedOrGetRefuse(
                        positionDeferred,
                        account.accountId,
                        command.symbolDigits,
                        command.comment,
                        command.isSell,
                        volume,
                        sl,
                        tp
                    )
                    if (isSuccess) {
                        // Despite its name, errorMessage here holds the success toast text, which
                        // may be null.
                        InstrumentEvent.OpenSuccess(errorMessage)
                    } else {
                        InstrumentEvent.OpenError(errorMessage, true)
                    }
                }
                is Result.Fail -> {
                    // An empty server message falls back to the default error text, so the user
                    // never sees a blank error.
                    val error = errorMessageOf(openOrderResult.error)
                    InstrumentEvent.OpenError(
                        if (error.isEmpty()) resourcesInteractor.defaultErrorText() else error,
                        false
                    )
                }
            }.also {
                positionDeferred.cancel()
            }
        }

    /**
     * The checks run in a fixed order: stream result, then polled result, then state, code, open
     * state and position body, then confirmation. Only a non-success code or a stream result ends
     * the check with a negative answer; every incomplete answer loops back through retryCheck.
     */
    private suspend fun checkPositionOpenedOrGetRefuse(
        positionDeferred: Deferred<PositionStreamResponse>,
        accountId: Long,
        symbol: String,
        comment: String?,
        isSell: Boolean,
        volume: BigDecimal,
        sl: BigDecimal?,
        tp: BigDecimal?
    ): Pair<Boolean, String?> {
        // On timeout withTimeoutOrNull yields null, and the block itself always yields a pair, so
        // a null here means only that 2000 ms passed. If a stream update arrives in time, the pair
        // is (not an error, null) with no toast.
        val waitForPositionResponse = withTimeoutOrNull(2000L) {
            val response = positionDeferred.await()
            val isError = TradingUtils.isPositionError(response, symbol)
            !isError to null
        }
        if (waitForPositionResponse != null) {
            return waitForPositionResponse
        }

        // The side chosen for the order is sent again as the order type value, so the poll can
        // match the order that was just placed.
        val orderTypeResponse = if (isSell) OrderTypeResponse.SELL else OrderTypeResponse.BUY

        val requestResponse = tradingRepo.requestOpenResult(
            accountId,
            symbol,
            comment = comment,
            orderType = orderTypeResponse.value,
            volume = volume,
            sl = sl,
            tp = tp
        )

        // A failed request is one of the incomplete answers. Each of them goes through retryCheck,
        // which first waits again up to 2000 ms on the same Deferred and then polls once more.
        val result: OpenResultResponse = requestResponse.getOrNull()
            ?: return retryCheck(
                positionDeferred,
                accountId,
                symbol,
                comment,
                isSell,
                volume,
                sl,
                tp,
                "request failed"
            )

        if (result.state == OpenResultResponse.OpenResultState.OPEN_ORDER_STATE_NOT_FOUND) {
            return retryCheck(
                positionDeferred,
                accountId,
                symbol,
                comment,
                isSell,
                volume,
                sl,
                tp,
                "OPEN_ORDER_STATE_NOT_FOUND"
            )
        }

        val position = result.position
            ?: return retryCheck(
                positionDeferred,
                accountId,
                symbol,
                comment,
                isSell,
                volume,
                sl,
                tp,
                "response.position = null"
            )

        // A non-success code stops without a retry. A refusal toast, formatted with the comment,
        // is returned only when the repo reports the request type for this symbol as
        // POSITION_OPENING; otherwise the message is null.
        if (!isSuccessCode(position.code)) {
            return if (tradingRepo.getRequestType(symbol) == PositionOrOrderRequestType.POSITION_OPENING) {
                val errorMessage = resourcesInteractor.getString(
                    R.string.fbs_2_0_toast_new_position_couldnt_open,
                    comment
                )
                false to errorMessage
            } else {
                false to null
            }
        }

        // A state other than opened is treated as pending rather than refused, so the check is
        // repeated.
        if (position.state != PositionStreamResponse.PositionState.STATE_OPENED) {
            return retryCheck(
                positionDeferred,
                accountId,
                symbol,
                comment,
                isSell,
                volume,
                sl,
                tp,
                "STATE != OPENED"
            )
        }

        val positionResponse: PositionResponse = position.position
            ?: return retryCheck(
                positionDeferred,
                accountId,
                symbol,
                comment,
                isSell,
                volume,
                sl,
                tp,
                "result.position = null"
            )

        // Once the position is opened, success is reported either way. confirmPosition decides
        // only whether a toast with the formatted position name and open price comes back, or
        // null.
        val isConfirmed = tradingStreamManager.confirmPosition(positionResponse)
        return if (isConfirmed) {
            val symbolIcon = TradingUtils.formatPositionName(
                positionResponse,
                resourcesInteractor
            )
            val openPrice = positionResponse.openPrice.formatNumber(0, 3)
            val message =
                resourcesInteractor.getString(
                    R.string.fbs_2_0_toast_new_position_opened,
                    symbolIcon,
                    openPrice
                )
            true to message
        } else {
            true to null
        }
    }

    // Logs the failed step and runs the whole check again
    private suspend fun retryCheck(
        positionDeferred: Deferred<PositionStreamResponse>,
        accountId: Long,
        symbol: String,
        comment: String?,
        isSell: Boolean,
        volume: BigDecimal,
        sl: BigDecimal?,
        tp: BigDecimal?,
        step: String
    ): Pair<Boolean, String?> {
        // The step label records which check sent control here, for example "STATE != OPENED".
        FbsLog.d {
            "checkPositionOpenedOrGetRefuse - step:$step"
        }
        return checkPositionOpenedOrGetRefuse(
            positionDeferred,
            accountId,
            symbol,
            comment,
            isSell,
            volume,
            sl,
            tp
        )
    }
}
