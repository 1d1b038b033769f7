/*
 * Sends an edit for a pending order on the current account and waits for the trading stream to
 * confirm it, reporting timing and outcome to an analytics transaction. An async watcher on the
 * pending-orders stream is launched before the repository call, and the repository then awaits it
 * through awaitStreamResult. A repository error returns a handled failure message. Otherwise the
 * stream result decides between Success, which carries a toast text, and a bare Failure. Each
 * return after the watcher is created cancels it.
 */
package com

import com.pellaza.pa.id.R
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.editOrder(
    interactor: EditOrderInteractor,
    editRequest: Format2,
    priceText: String?,
    orderId: String,
    positionId: Long,
    takeProfitPrice: BigDecimal?,
    stopLossPrice: BigDecimal?,
    tpEnabled: Boolean,
    isNewOrder: Boolean,
    tpChanged: Boolean,
    slChanged: Boolean,
    tpClosing: Boolean
): EditOrderInteractor.Result {
    val event = Analytics.startTransaction(
        "editOrder",
        "app.transaction",
        TransactionOptions().apply { priority = EventPriority.ON }
    )
    val account = interactor.store.accounts.current.invoke()
    event.putAttribute("isDemo", account.isDemo.toString())
    val expiryFromDateTime = ValueConverters.toExpiration(editRequest)

    // A null priceText, or a null from parseDecimal, returns a Failure with the ErrorCodeHolder
    // message before any network call or stream watcher is started.
    val preferredPrice = priceText?.let { ValueConverters.parseDecimal(it) }
        ?: return EditOrderInteractor.Result.Failure(ResourceStrings.loadString(ErrorCodeHolder.messages.value), false)

    // Waits for the pending-orders stream to report the edited order.
    val defPendingOrdersResponseEvent = async {
        interactor.tradingStream.pendingOrdersStream(account.accNum, account.brNum, account.isDemo)
            .m(1)
            .q { it.getOrderId() == orderId }
    }

    // Read from the NTP-synced clock and paired with responseOffset below, so logResponseTime
    // measures the repository call alone.
    val width = NtpTimeSync.getSyncedTimeMillis()
    val apiResponse = interactor.repository.editOrder(
        account.brNum,
        account.isDemo,
        orderId,
        positionId,
        preferredPrice,
        expiryFromDateTime,
        takeProfitPrice,
        stopLossPrice,
        tpEnabled,
        isNewOrder
    ).getOrElse { error ->
        event.finishWithError(ErrorCode.INTERNAL_ERROR)
        // The handler gets a generic "couldn't save changes" text, the error, and a callback that
        // reloads the position; its returned message becomes the Failure text.
        val errorMessage = interactor.errorHandler.handle(
            interactor.context.getString(R.string.app_toast_order_and_position_couldnt_save_changes),
            false,
            error
        ) { interactor.tradingStream.reloadPosition(positionId) }
        val failure = EditOrderInteractor.Result.Failure(errorMessage, false)
        defPendingOrdersResponseEvent.cancel()
        return failure
    }

    val responseOffset = NtpTimeSync.getSyncedTimeMillis()
    val statusMessage = apiResponse.status
    EventLogger2.logResponseTime(event, width, responseOffset, statusMessage)

    // This child span covers only the wait for stream confirmation and is finished in both
    // branches below.
    val streamEvaluationEvent = event.startChild("stream", "await response")
    // The callback copies each stream update field by field into an OrderUpdate for tradingStream.
    // The server-side id from the API response body is passed along with the account and position.
    val collectResult = interactor.repository.awaitStreamResult(
        defPendingOrdersResponseEvent,
        { update ->
            interactor.tradingStream.applyOrderUpdate(
                OrderUpdate(
                    update.orderId,
                    update.symbol,
                    update.type,
                    update.volume,
                    update.price,
                    update.stopLoss,
                    update.takeProfit,
                    update.expiration,
                    update.comment
                )
            )
        },
        account.brNum,
        account.isDemo,
        positionId,
        apiResponse.body.id,
        0
    )

    event.putAttribute("completedBy", collectResult.completedBy.key)
    event.putAttribute("result", collectResult.result)
    // The measurement is recorded only when the collector reports an interval, and it is converted
    // from milliseconds to seconds.
    collectResult.networkInterval?.let {
        event.setMeasurement(ValueConverters.millisToSeconds(it), "network_interval_seconds")
    }

    if (collectResult.isSuccess) {
        streamEvaluationEvent.finish()
        event.finish()
        // Each flag is true only for a strictly positive price, so a stopLossPrice of 0 gives
        // false.
        val success = EditOrderInteractor.Result.Success(
            stopLossPrice != null && stopLossPrice > BigDecimal.ZERO,
            takeProfitPrice != null && takeProfitPrice > BigDecimal.ZERO,
            when {
                tpChanged -> interactor.context.getString(R.string.app_toast_tp_sl_order_created)
                slChanged -> interactor.context.getString(R.string.app_toast_tp_sl_order_deleted)
                tpEnabled -> if (tpClosing) interactor.context.getString(R.string.app_toast_tp_order_created)
                else interactor.context.getString(R.string.app_toast_sl_order_created)
                isNewOrder -> if (tpClosing) interactor.context.getString(R.string.app_toast_tp_order_deleted)
                else interactor.context.getString(R.string.app_toast_sl_order_deleted)
                else -> ""
            }
        )
        defPendingOrdersResponseEvent.cancel()
        return success
    } else {
        streamEvaluationEvent.finishWithError(ErrorCode.INTERNAL_ERROR)
        event.finishWithError(ErrorCode.INTERNAL_ERROR)
        // Unlike the repository-error path, this Failure has a null message and true as its second
        // argument.
        val failure = EditOrderInteractor.Result.Failure(null, true)
        defPendingOrdersResponseEvent.cancel()
        return failure
    }
}
