/*
 * Counts down to timerClock.endTime, emitting the remaining time as an HH:MM:SS TimeLabel about
 * once a second, then one TimerFinished once the end time is reached.
 */
package com

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<PinAction>.blockTimerCountdown(timerClock: TimerCommand) {
    while (true) {
        val remaining = timerClock.endTime - System.currentTimeMillis()
        if (remaining <= 0L) break // finished
        val safeRemaining = if (remaining < 0L) 0L else remaining
        // Example: 3,725,400 ms left gives 3725 s, so 01:02:05.
        val seconds = (safeRemaining / 1_000L)
        val hh = seconds / 3_600L
        val mm = (seconds % 3_600L) / 60L
        val ss = seconds % 60L
        val txt = String.format(Locale.US, "%02d:%02d:%02d", hh, mm, ss)
        emit(PinAction.TimeLabel(txt))
        delay(1_000L)
    }
    emit(PinAction.TimerFinished)
}
