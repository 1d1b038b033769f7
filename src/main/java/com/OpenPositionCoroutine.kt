/*
 * Opens a market position for one request and reports how it went. It tags a tracer, resolves the
 * price and, when one is found, starts a listener for this order's stream event in a child
 * coroutine. It then places the order and waits on awaitOrderResult, passing the listener and a
 * callback that adds opened positions to the price feed. Placement failures and failed outcomes
 * are both reported with the same context fields, and every return after the listener starts
 * cancels it first.
 */
package com

import com.pellaza.pa.id.R
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class OpenPositionCoroutine(
    private val commandHandler: OpenPositionCommandHandler,
    private val parentTracer: AnalyticsEvent,
    private val requestArg: Commands.OpenPositionRequest,
) {
    suspend operator fun invoke(scope: CoroutineScope): HandlerResult {
        val useCase = commandHandler
        val request = requestArg
        val tracer = parentTracer
        // A fresh id per call ties the order request, the stream matcher and the analytics records
        // together.
        val uuid = IdGenerator.newId().toString()
        val account = useCase.walletStore.accountProvider.current.invoke()
        val isDemoText = account.isDemo.toString()
        tracer.setTag("isDemo", isDemoText)
        val instrumentId = useCase.dispatcherProvider.findBySymbol(request.symbol)
        val positionsResult = useCase.positionsRepository.state()
        val positions = positionsResult.value
        // Keeps one position per symbol, then drops symbols the lookup does not resolve, so the id
        // set has no duplicates or nulls; it and the positions are used only in failure reports.
        val uniqueSymbols = positions.items.values.distinctBy { it.instrument.symbol }
        val instrumentIds =
            uniqueSymbols.mapNotNull { position ->
                useCase.dispatcherProvider.findBySymbol(position.instrument.symbol)
            }

        val positionsAndIds =
            Pair(
                positions,
                instrumentIds.toSet(),
            )
        val openPrice = StringResolver2Helper.resolve(request.price)

        val stopLoss = request.stopLoss
        val takeProfit = request.takeProfit
        // Nothing has been launched yet, so an unresolved price goes to executeOpenPosition with
        // only the side, skipping the listener, the uuid tags and the order call.
        if (openPrice == null) {
            return useCase.executeOpenPosition(request.isSell)
        }
        // Waits for the stream event that belongs to this order's uuid
        val streamDeferred =
            scope.async {
                // Runs in the caller's scope, concurrently with the order request below; its
                // result is read only through awaitOrderResult.
                StreamDeferredCoroutine(useCase, account, uuid)(this)
            }
        tracer.setData(uuid, "uuid")
        tracer.setTag("symbol", request.symbol)
        tracer.setTag("direction", (if (request.isSell) OrderSide.SELL else OrderSide.BUY).value)
        // Only the chartAI source adds the stream tag; other sources leave it unset.
        if (request.source == "chartAI") {
            tracer.setTag("stream", "ai")
        }
        // Start timestamp for recordTiming, taken from the synced clock just before the request.
        val time = NtpTimeSync.now()
        val result =
            useCase.authGateway.placeMarketOrder(
                account.accountId,
                account.isDemo,
                uuid,
                request.symbol,
                request.isSell,
                openPrice,
                stopLoss,
                takeProfit,
                request.source,
                request.expirationTime,
            )
        // On a placement failure, the user sees a toast naming the formatted symbol, and the
        // report's last field is null because no outcome was awaited.
        val failure = result.exceptionOrNull()
        if (failure != null) {
            val errorText =
                useCase.accountRepo.getString(
                    R.string.app_toast_new_position_couldnt_open,
                    arrayOf(Symbol.format(request.symbol)),
                )
            val errorMessage = useCase.logger.showError(errorText, true, failure, FinancialNotification())
            val errorCode = OrderErrors.describe(failure, useCase.errorParser)
            Analytics.report(
                OpenPositionException(failure),
                OpenPositionFailedEvent(
                    errorCode,
                    request.symbol,
                    request.isSell,
                    uuid,
                    openPrice,
                    stopLoss,
                    takeProfit,
                    request.expirationTime,
                    request.forExchangeOverride.toPlainString(),
                    request.forExchangeAvailable.toPlainString(),
                    request.forExchangeFloating.toString(),
                    instrumentId,
                    positionsAndIds,
                    account,
                    null,
                ),
            )
            tracer.finish(ErrorCode.INTERNAL_ERROR)
            val failed = HandlerFailure(errorMessage, true, request.isSell, true)
            streamDeferred.cancel()
            return failed
        }
        // The failure branch has already returned, so this yields the response rather than
        // throwing.
        val response = result.getOrThrow()
        val endTime = NtpTimeSync.now()
        Trace2.recordTiming(tracer, time, endTime, response.serverTime)
        // Child span for the wait on the outcome; it is finished plainly on success and with
        // INTERNAL_ERROR otherwise.
        val responseSpan = tracer.startChild("stream", "await response")
        val checkResult = PositionCheckCoroutine(useCase)
        val outcome =
            useCase.authGateway.awaitOrderResult(
                streamDeferred,
                { checkResult(it) },
                account.accountId,
                account.isDemo,
                0L,
                uuid,
                0,
            )

        val completedBy = outcome.completedBy
        val latency = outcome.requestTime
        tracer.setTag("completedBy", completedBy.value)
        tracer.setTag("result", outcome.result)
        if (latency != null) {
            val currentTime = NtpTimeSync.now()
            // The difference is divided by 1000 and stored under network_interval_seconds; for
            // example, now at 12,500 and requestTime 11,000 give 1.5.
            val elapsedMs = (currentTime - latency.toLong()).toFloat() / 1000f
            tracer.setMeasurement(elapsedMs, "network_interval_seconds")
        }
        // Only a successful outcome records the opened position through onPositionOpened and
        // returns the amount, leverage and current retry policy value.
        if (outcome.isSuccess) {
            responseSpan.finish()
            tracer.finish()
            useCase.transactionRunner.onPositionOpened(request.symbol, account, openPrice)
            val success = HandlerSuccess(request.isSell, true, request.amount, request.leverage, useCase.retryPolicy.get())
            streamDeferred.cancel()
            return success
        }
        responseSpan.finish(ErrorCode.INTERNAL_ERROR)
        // Unlike the placement failure, this report carries the outcome's error code and
        // completedBy, and the returned failure has no message.
        val exception = Exception("OrderX error: ${outcome.errorCode}")
        Analytics.report(
            OpenPositionException(exception),
            OpenPositionFailedEvent(
                outcome.errorCode.toString(),
                request.symbol,
                request.isSell,
                uuid,
                openPrice,
                stopLoss,
                takeProfit,
                request.expirationTime,
                request.forExchangeOverride.toPlainString(),
                request.forExchangeAvailable.toPlainString(),
                request.forExchangeFloating.toString(),
                instrumentId,
                positionsAndIds,
                account,
                outcome.completedBy,
            ),
        )
        tracer.finish(ErrorCode.INTERNAL_ERROR)
        streamDeferred.cancel()
        return HandlerFailure(null, true, request.isSell, false)
    }
}
