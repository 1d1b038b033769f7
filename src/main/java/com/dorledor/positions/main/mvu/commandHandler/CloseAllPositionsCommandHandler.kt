/*
 * Closes a batch of positions with one request, then waits for confirmation of each position from
 * the positions stream. Each position gets a fresh time-ordered UUID that serves as the
 * correlation key. A shared map from UUID to position id is drained by a stream listener running
 * in an async child, while two more maps record each position's state and what completed it. After
 * the request, the maps and the listener's deferred are handed to
 * tradingRepo.waitAndGetPositionsActionResults, which decides the outcome. A Sentry transaction
 * covers the run and is finished on every return path with a status matching the result.
 */
package com.dorledor.positions.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.trading.model.CloseAllPositionsRequest
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.data.trading.model.OrderXActionResult
import com.dorledor.data.trading.model.OrderXStatusCode
import com.dorledor.data.trading.model.PositionStreamResponse
import com.dorledor.data.trading.model.PositionStreamResponse.PositionState
import com.dorledor.data.trading.repo.OpenPositionsFilterRepo
import com.dorledor.data.trading.repo.TradingRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.positions.main.mvu.PositionsCommand
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsEvent.CloseAllPositionsFailed
import com.dorledor.trading.ui.positions.mvu.PositionsEvent.CloseAllPositionsSuccess
import com.dorledor.trading.ui.positions.mvu.PositionsEvent.ClosePositionFailed
import com.github.f4b6a3.uuid.UuidCreator
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Registered with FilteringHandler for PositionsCommand.CloseAllPositions and answers with a
 * PositionsEvent.
 */
class CloseAllPositionsCommandHandler @Inject constructor(
    private val tradingRepo: TradingRepo,
    private val tradingStreamManager: TradingStreamManager,
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val orderXErrorParser: OrderXErrorParser,
    private val openPositionsFilterRepo: OpenPositionsFilterRepo,
) : FilteringHandler<PositionsCommand.CloseAllPositions, PositionsCommand, PositionsEvent>(
    PositionsCommand.CloseAllPositions::class
) {
    /**
     * Returns ClosePositionFailed when a lot size can't be parsed or the request fails,
     * CloseAllPositionsFailed when the wait reports failure, and CloseAllPositionsSuccess
     * otherwise; coroutineScope makes the stream listener a child, so every exit after it starts
     * must cancel it.
     */
    override suspend fun handleCommand(command: PositionsCommand.CloseAllPositions): PositionsEvent =
        coroutineScope {
            // Binding to scope attaches events recorded during this call to the transaction.
            val sentryTransaction =
                Sentry.startTransaction("closePositions", "closePositions", TransactionOptions().apply { isBindToScope = true })

            // One snapshot of the selected account is used for the stream, the request and the
            // wait, so an account switch mid-run doesn't mix them.
            val account = accountsRepo.selectedAccountFlow.value
            sentryTransaction.setTag("isDemo", "${account.isDemo}")

            val positions = command.positions.map {
                // A single unparsable lots string aborts the whole command before any request; the
                // labelled return leaves coroutineScope, not just the map lambda, and no listener
                // exists yet to cancel.
                val volume = it.lots.parseLocalizedDecimal() ?: return@coroutineScope run {
                    sentryTransaction.finish(SpanStatus.INTERNAL_ERROR)
                    ClosePositionFailed(resourcesInteractor.getString(R.string.fbs_2_0_general_error_loading_reload_button))
                }
                // Only sell types map to SELL; every other order type is sent as BUY.
                val orderType =
                    if (it.orderType.isSell()) OrderTypeResponse.SELL else OrderTypeResponse.BUY
                // The stream reports this UUID back in exchangeStatusMessage, which is how updates
                // are matched to requested positions.
                val uuid = UuidCreator.getTimeOrderedEpoch().toString()
                CloseAllPositionsRequest.Position(it.id, it.symbol, volume, orderType.value, uuid)
            }
            // Keyed by UUID; concurrent because the async collector removes entries while this map
            // is also passed to the wait.
            val positionIds = positions
                .associate { it.uuid to it.id }
                .toMap(ConcurrentHashMap())
            val positionStates = ConcurrentHashMap<String, PositionState>()
            val completedByMap = ConcurrentHashMap<String, OrderXActionResult.CompletedBy>()

            // Completes with the stream updates once every requested position has been reported
            val streamDeferred = async {
                flow {
                    // Collects only the updates that matched a requested UUID.
                    val positionsToEmit = mutableListOf<PositionStreamResponse>()
                    // The first emission of the stream is dropped and never matched.
                    tradingStreamManager.listenPositionUpdatesStream(account.id)
                        .drop(1)
                        .collect { position ->
                            val uuid = position.exchangeStatusMessage
                            // Unknown UUIDs are ignored, and a repeated update for the same UUID
                            // is ignored too because its key was already removed.
                            if (positionIds.containsKey(uuid)) {
                                positionIds.remove(uuid)
                                positionStates[uuid] = position.positionState ?: PositionState.UNRECOGNIZED
                                completedByMap[uuid] =
                                    OrderXActionResult.CompletedBy.STREAM
                                positionsToEmit.add(position)
                            }
                            // Checked after every update, matched or not; with 3 positions, the
                            // third matched update empties the map and emits all 3, and first()
                            // then stops collecting.
                            if (positionIds.isEmpty()) {
                                this@flow.emit(positionsToEmit)
                            }
                        }
                }.first()
            }

            // Records how many positions are still awaiting confirmation when the request is sent.
            sentryTransaction.setData("size", positionIds.size)
            val response = when (val result = tradingRepo.closeAllPositions(
                account.login,
                account.isDemo,
                ArrayList(positions),
                if (openPositionsFilterRepo.symbols.value.isNotEmpty()) {
                    command.positions.map { it.symbol }.distinct()
                } else {
                    emptyList()
                }
            )) {
                is Result.Success -> {
                    result.value
                }

                is Result.Fail -> {
                    sentryTransaction.finish(SpanStatus.INTERNAL_ERROR)
                    when (val cause = result.cause) {
                        is CoreNetworkError.UnknownError -> {
                            // Unknown errors are parsed into an OrderX status code; only
                            // ERROR_NO_CONNECTION_MT gets the server-not-answering message.
                            val errorRequest = orderXErrorParser.parseError(cause)
                            val errorMessage = if (errorRequest == OrderXStatusCode.ERROR_NO_CONNECTION_MT) {
                                R.string.fbs_2_0_toast_mt_server_not_answering
                            } else {
                                R.string.fbs_2_0_toast_general_something_went_wrong
                            }

                            return@coroutineScope run {
                                // Cancelling the listener is needed because coroutineScope waits
                                // for its children and the stream may never confirm anything after
                                // a failed request.
                                streamDeferred.cancel()
                                ClosePositionFailed(
                                    resourcesInteractor.getString(
                                        errorMessage
                                    )
                                )
                            }
                        }

                        else -> {
                            // Falls back to the generic message when the error yields an empty
                            // message.
                            val errorMessage =
                                cause.extractMessage()
                                    .ifEmpty { resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
                            return@coroutineScope run {
                                streamDeferred.cancel()
                                ClosePositionFailed(errorMessage)
                            }
                        }
                    }
                }
            }

            // Failed trade requests are reported to the positions stream as not changed
            response.entities.forEach {
                // Each failed entry is pushed as STATE_NOT_CHANGED carrying its request UUID, so
                // it can be matched like any stream update.
                if (it.orderXStatusCode == OrderXStatusCode.ERROR_TRADE_REQUEST_FAILED) {
                    tradingStreamManager.positionsFlow.emit(
                        PositionStreamResponse(
                            position = null,
                            positionState = PositionStreamResponse.PositionState.STATE_NOT_CHANGED,
                            exchangeStatusCode = 10015L,
                            exchangeStatusMessage = it.uuid,
                        )
                    )
                }
            }

            // The child span times only the wait for results.
            val streamSpan = sentryTransaction.startChild("stream", "await response")
            // The lambda emits a STATE_CLOSED update built from a position's id, symbol, profit,
            // swap and UUID; the maps are the same shared instances the listener writes to.
            val actionResult = tradingRepo.waitAndGetPositionsActionResults(
                streamDeferred,
                { position ->
                    tradingStreamManager.emitPositionUpdate(
                        position.id,
                        position.symbol,
                        position.profit,
                        position.swap,
                        PositionState.STATE_CLOSED,
                        position.uuid
                    )
                }, positionIds, positionStates, completedByMap, account.login, account.isDemo, 0
            )
            // Logs each entry as "uuid = label"; two positions give "a = X, b = Y".
            sentryTransaction.setData(
                "completedByes",
                actionResult.resultCompletedByes.toList()
                    .joinToString { (id, completedBy) -> "$id = ${completedBy.label}" }
            )
            sentryTransaction.setData(
                "states",
                actionResult.resultStates.toList()
                    .joinToString { (id, completedBy) -> "$id = $completedBy" }
            )
            // The listener is cancelled in both branches so coroutineScope can finish even if some
            // confirmations never arrived.
            if (actionResult.isSuccess) {
                streamSpan.finish()
                sentryTransaction.finish()
                streamDeferred.cancel()
                return@coroutineScope CloseAllPositionsSuccess
            } else {
                streamSpan.finish(SpanStatus.INTERNAL_ERROR)
                sentryTransaction.finish(SpanStatus.INTERNAL_ERROR)
                streamDeferred.cancel()
                return@coroutineScope CloseAllPositionsFailed()
            }
        }
}
