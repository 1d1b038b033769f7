/*
 * Closes a position by sending a close request through the trading repository, then waits for a
 * stream update about that request while recording an analytics transaction with tags, timing data
 * and a child span. The stream watch is started as an async job before the request is sent, and it
 * is cancelled before each return. A failed request shows a red error notification whose action
 * refreshes the position.
 */
package com

import com.pellaza.pa.id.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ClosePositionOldHandleCoroutine(
    private val handler: ClosePositionCommandHandler,
    private val command: ClosePositionCommand,
) {
    /**
     * Returns Closed only when awaitCloseResult reports confirmed. A failed request and an
     * unconfirmed result both return Error, and only the failed request carries a message.
     */
    suspend fun run(
        scope: CoroutineScope
    ): ClosePositionResult {
        val transaction =
            Analytics.startTransaction(
                operation = "closePosition",
                name = "app.transaction",
                options = EventOptions().apply {
                    this.priority = EventPriority.ON
                },
            )
        val account = handler.accountProvider()
        transaction.setTag(
            "isDemo",
            account.isDemo.toString()
        )
        // The same uuid is used in the stream filter, in the transaction data and as the request
        // id of the close call, so all three must get this one value.
        val uuid = IdGenerator.newId().toString()
        // The async job starts before closePosition is called. It is not awaited here; the
        // Deferred itself is passed to awaitCloseResult.
        val orderWsUpdatesFlow =
            scope.async {
                m(
                    handler.streamManager
                        .positionStream(account.id, account.accountNumber, account.isDemo),
                    1
                ).q { it.requestId == uuid }
            }
        transaction.putData(uuid, "uuid")
        transaction.setTag(
            "symbol",
            command.symbol
        )
        transaction.setTag(
            "direction",
            command.timeInForce.code
        )
        // Synced clock readings taken around the request are logged together with the latency
        // reported in the response.
        val requestStart = NtpTimeSync.getSyncedTimeMillis()
        val res = handler
            .tradingRepository
            .closePosition(
                accountNumber = account.accountNumber,
                isDemo = account.isDemo,
                requestId = uuid,
                positionId = command.id,
                symbol = command.symbol,
                timeInForce = command.timeInForce,
                volume = command.volume,
                defaultTif = false
            )
        val exception = res.exceptionOrNull()
        // Failure path: the transaction ends with INTERNAL_ERROR and the message is built from the
        // formatted symbol, volume and time in force. The stream job is cancelled before
        // returning.
        if (exception != null) {
            transaction.finishWithStatus(ErrorCode.INTERNAL_ERROR)
            val errorMessage =
                handler
                    .notificationSender
                    .showError(
                        handler
                            .resourceProvider
                            .getString(
                                resId = R.string.app_toast_couldnt_close_position,
                                formatArgs = arrayOf(
                                    ContentRenderer.formatPosition(
                                        name = command.symbol,
                                        volume = command.volume,
                                        tif = command.timeInForce,
                                        provider = handler.resourceProvider
                                    )
                                )
                            ),
                        isRed = true,
                        t = exception,
                        action = {
                            handler
                                .streamManager
                                .refreshPosition(commandId = command.id)
                        }
                    )
            orderWsUpdatesFlow.cancel(null)
            return ClosePositionResult
                .Error(
                    message = errorMessage,
                    commandId = command.id
                )
        }

        // This cannot throw, because the failure case has already returned.
        val value = res.getOrThrow()
        EventLogger2.logRequestTiming(
            event = transaction,
            wallStartMs = requestStart,
            wallEndMs = NtpTimeSync.getSyncedTimeMillis(),
            latencyMs = value.latencyMs
        )
        val wsConfirmSpan = transaction.startChild(
            name = "stream",
            op = "await response"
        )
        // The payload is cast to OrderPayload to read the order id, so any other payload type
        // throws ClassCastException. Each update passed to the callback is written to the stream
        // manager by position id.
        val result =
            handler
                .tradingRepository
                .awaitCloseResult(
                    orderWsUpdatesFlow,
                    {
                        handler
                            .streamManager
                            .updatePosition(
                                positionId = it.id,
                                symbol = it.symbol,
                                volume = it.volume,
                                price = it.price
                            )
                    },
                    account.accountNumber,
                    account.isDemo,
                    command.id,
                    (value.payload as OrderPayload).orderId,
                    0
                )
        transaction.setTag(
            key = "completedBy",
            value = result.completedBy.label
        )
        transaction.setTag(
            key = "result",
            value = result.resultLabel
        )
        // Skipped when there is no timestamp. For example, a timestamp 1,500 ms before the current
        // synced time gives 1.5 seconds.
        result.responseTimestampMs?.let {
            transaction.putMetric(
                value = (NtpTimeSync.getSyncedTimeMillis() - it.toLong()).toFloat() / 1000F,
                key = "network_interval_seconds"
            )
        }
        if (result.confirmed) {
            wsConfirmSpan.finish()
            transaction.finish()
            orderWsUpdatesFlow.cancel(null)
            return ClosePositionResult.Closed(command.id)
        } else {
            wsConfirmSpan.finishWithStatus(ErrorCode.INTERNAL_ERROR)
            transaction.finishWithStatus(ErrorCode.INTERNAL_ERROR)
            orderWsUpdatesFlow.cancel(null)
            return ClosePositionResult
                .Error(
                    message = null,
                    commandId = command.id
                )
        }
    }


}
