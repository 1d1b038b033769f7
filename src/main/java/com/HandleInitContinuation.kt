/*
 * Drives the settings message stream. It loads the initial state, and sends Loading only if that
 * load takes longer than 150 ms. It then finishes the performance trace, and starts background
 * updates, or sends a default Start for restricted accounts. Finally it reloads markets whenever
 * the repository's next update time arrives.
 */
package com

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

suspend fun ProducerScope<SettingsMessage>.handleInitContinuation(
    handler: SettingsHandler,
    account: Account,
    event: AnalyticsEvent,
    source: MarketsSource
) {
    val initDeferred = async { initDeferredContinuation(account, event, source, handler) }
    val loadingJob = launch {
        loadingJobContinuation(this@handleInitContinuation)
    }
    val t = initDeferred.await()

    // Cancelling here suppresses Loading when init finishes within 150 ms; a slower init sends
    // Loading before the result.
    loadingJob.cancel()
    send(t)

    if (t == SettingsMessage.InitFailed) {
        handler.performanceTrace.finish(TraceStatus.INTERNAL_ERROR)
        return
    }

    handler.performanceTrace.finish(TraceStatus.OK)

    if (!account.isRestricted) {
        launch {
            handler.pending()
        }

        launch {
            handler.refresh(this@handleInitContinuation)
        }
    } else {
        send(SettingsMessage.Start(MarketsSettings.Mode.Default))
    }

    // Reloads the markets each time the next update time is reached
    while (true) {
        if (currentCoroutineContext().isActive) {
            // A null next update time ends the reload loop and the function.
            val nextExpiration = handler.settingsRepository.nextUpdateTime(account) ?: break

            delay(nextExpiration.time - System.currentTimeMillis())

            val result = handler.settingsRepository.loadMarkets(account)

            // A failed load sends nothing, and the loop waits for the next update time.
            result.onSuccess { list ->
                send(
                    SettingsMessage.Loaded(handler.map(list).associateBy { MarketId(it.id) })
                )
            }
        } else {
            break
        }
    }
}
