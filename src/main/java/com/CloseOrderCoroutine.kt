/*
 * Cancels a pending order and waits for confirmation from the pending-orders stream, recording
 * each step on a tracing span. The stream listener starts before the cancel request, and then the
 * request result picks the path. A failed request sends an error notification and returns an
 * error. A successful one goes on to awaitClose, which combines the response with the stream. Each
 * return made after the listener starts cancels it.
 */
package com

import com.pellaza.pa.id.R
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class CloseOrderCoroutine(
    private val interactor: CloseOrderInteractor,
    private val requestVolume: BigDecimal?,
    private val orderUuid: String,
    private val symbol: String,
    private val direction: TradeSide,
    private val orderId: Long,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): CloseOrderInteractor.Result {
        val sentrySpan = startTransaction(
            "deleteOrder",
            "app.transaction",
            EventOptions().apply { state = OptionState.ON }
        )
        val activeAccount = interactor.accountStore.session.accountProvider()
        sentrySpan.setTag("isDemo", activeAccount.isDemo.toString())
        // A null volume ends the call with a generic error before any request is sent or any
        // stream listener is started.
        val resolvedVolume = requestVolume ?: return CloseOrderInteractor.Result.Error(
            message = getString(CommonStrings.defaultErrorMessage),
            parametrical = false
        )
        // Started before the cancel request so that a stream update arriving while the request is
        // in flight can still be matched.
        val streamResponseDeferred = coroutineScope.async {
            StreamDeferredCoroutine(interactor, activeAccount, orderUuid)()
        }
        sentrySpan.setData(orderUuid, "uuid")
        sentrySpan.setTag("symbol", symbol)
        sentrySpan.setTag("direction", direction.value)
        // Timestamps read from the synchronized clock before and after the request feed the
        // response timing recorded on the span.
        val requestTimestamp = NtpTimeSync.getSyncedTimeMillis()
        val cancelResult = interactor.tradingRepository.cancelOrder(
            activeAccount.accountId,
            activeAccount.isDemo,
            orderUuid,
            orderId,
            symbol,
            direction,
        )
        val cancelError = cancelResult.exceptionOrNull()
        if (cancelError != null) {
            sentrySpan.setStatus(ErrorCode.INTERNAL_ERROR)
            val genericErrorMessage = interactor.resourceProvider.getString(
                R.string.app_toast_order_order_couldnt_cancel,
                describeOrder(symbol, resolvedVolume, TradeDirection.from(direction), interactor.resourceProvider)
            )
            // The notification gets the cancel error and a callback that hides the position for
            // this order id; whatever it returns becomes the error message.
            val errorMessage = interactor.notificationSender.send(genericErrorMessage, false, cancelError) {
                ErrorMessageCoroutine(interactor, orderId)()
            }
            streamResponseDeferred.cancel()
            return CloseOrderInteractor.Result.Error(message = errorMessage, parametrical = false)
        }
        // getOrThrow cannot throw here, since the failure case has already returned above.
        val response = cancelResult.getOrThrow()
        val responseTimestamp = NtpTimeSync.getSyncedTimeMillis()
        recordResponseTiming(sentrySpan, requestTimestamp, responseTimestamp, response.metadata)
        val streamVerifySpan = sentrySpan.child(op = "stream", description = "await response")
        // Gets the deferred stream match and a handler that hides the order for each stream
        // update; the span tags, the interval measurement and the success flag below all come from
        // its result.
        val actionResult = interactor.tradingRepository.awaitClose(
            streamResponseDeferred,
            { update -> CheckResultCoroutine(interactor)(update) },
            activeAccount.accountId,
            activeAccount.isDemo,
            orderId,
            response.body.requestId,
            0
        )
        sentrySpan.setTag("completedBy", actionResult.side.name)
        sentrySpan.setTag("result", actionResult.result)
        val endToEndInterval = actionResult.interval
        if (endToEndInterval != null) {
            sentrySpan.setMeasurement(toSeconds(endToEndInterval), "network_interval_seconds")
        }
        // On failure, both spans are marked as internal errors and the Error carries no message
        // with parametrical set to true, unlike the cancel-failure path.
        if (actionResult.success) {
            streamVerifySpan.finish()
            sentrySpan.finish()
            streamResponseDeferred.cancel()
            return CloseOrderInteractor.Result.Success()
        } else {
            streamVerifySpan.setStatus(ErrorCode.INTERNAL_ERROR)
            sentrySpan.setStatus(ErrorCode.INTERNAL_ERROR)
            streamVerifySpan.finish()
            sentrySpan.finish()
            streamResponseDeferred.cancel()
            return CloseOrderInteractor.Result.Error(message = null, parametrical = true)
        }
    }
}
