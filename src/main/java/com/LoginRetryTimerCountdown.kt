/*
 * Runs a retry countdown into a flow collector, formatting each count with the handler's template
 * and writing the current value into handler.remainingSeconds, then emits RetryTimerFinished, also
 * straight away when retrySeconds is zero or less.
 */
package com

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class LoginRetryTimerCountdown(val timerState: LoginRetryTimerCommand, val handler: LoginRetryTimerCommandHandler) {

    suspend fun countDown(emit: FlowCollector<LoginMessage>) {
        if (timerState.retrySeconds > 0L) {
            emit.emit(LoginMessage.RetryTimerUpdated(DecimalFormatter.formatSafely(
            handler.timerTemplate,
            timerState.retrySeconds.toString()
            )))
            // For 3 seconds: 3 at once, then 2, 1 and 0 a second apart.
            for (i in timerState.retrySeconds - 1L downTo 0L) {
                delay(1.seconds)
                handler.remainingSeconds = i
                emit.emit(LoginMessage.RetryTimerUpdated(DecimalFormatter.formatSafely(
            handler.timerTemplate,
                    handler.remainingSeconds.toString()
                )))
            }
            handler.remainingSeconds = timerState.retrySeconds
        }

        emit.emit(LoginMessage.RetryTimerFinished)
    }

}
