/*
 * Runs a one-second countdown toward a deadline kept in the timerDate preference property and
 * exposes the whole seconds left through timerState, or null when no countdown runs. startTimer
 * stores now plus a duration as the deadline and launches the ticking job, and reset clears both.
 * Each new timerState subscriber reconciles with the stored deadline and the key, restarting or
 * clearing the countdown. Changes to the deadline, lastKey and timerJob are made under lock.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class RefreshOtpTimerScope(
    private val repository: PreferenceStore,
    otpKey: String,
) : CoroutineScope {

    /**
     * SupervisorJob keeps a failed countdown job from cancelling the scope, and the loop runs on
     * the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.IO

    private val lock = Any()
    private var lastKey: String? = null
    private var timerJob: Job? = null

    private val otpSource = PreferenceStore2(repository, otpKey)

    private val otpProxy = preferenceDelegate(otpSource)
    /**
     * Holds the deadline in epoch milliseconds, with 0 meaning no countdown.
     */
    private var timerDate by otpProxy

    private val _timerState = MutableStateFlow<Int?>(null)

    // On each new subscriber the countdown is brought in line with the stored timer date and key.
    val timerState = _timerState
        .asStateFlow()
        .mapState { it }
        .onSubscription {
            synchronized(lock) {
                val currentKey = otpSource.key() ?: ""

                val remainingMillis = getRemainingMillis()

                // && binds tighter than ||, so a restart happens when the key changed since the
                // last reconciliation, or when the deadline has passed. With 30000 ms left after a
                // key change, the timer restarts at 30; once expired, the deadline is cleared.
                if (lastKey != null && currentKey != lastKey || remainingMillis <= 0L) {
                    stopTimer()
                    lastKey = currentKey

                    if (remainingMillis > 0L) {
                        updateTimerState(remainingMillis)
                        startInternal()
                    } else {
                        setTimerDate(0L)
                    }
                } else {
                    lastKey = currentKey
                    updateTimerState(remainingMillis)

                    // Starts a job only if none is running, so several subscribers do not tick in
                    // parallel.
                    if (timerJob?.isActive != true) {
                        startInternal()
                    }
                }
            }
        }

    private fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
        _timerState.value = null
    }

    /**
     * The result is negative once the deadline has passed, and far below zero when the deadline is
     * 0.
     */
    private fun getRemainingMillis() = timerDate - System.currentTimeMillis()

    fun reset() {
        synchronized(lock) {
            stopTimer()
            setTimerDate(0L)
        }
    }

    private fun setTimerDate(date: Long) {
        timerDate = date
    }

    fun startTimer(duration: Duration) {
        synchronized(lock) {
            stopTimer()

            // For a 60 s duration the deadline becomes now plus 60000 ms.
            setTimerDate(System.currentTimeMillis() + duration.inWholeMilliseconds)

            val remainingMillis = getRemainingMillis()

            updateTimerState(remainingMillis)
            startInternal()
        }
    }

    private fun startInternal() {
        timerJob?.cancel()
        timerJob = launch {
            while (isActive) {
                val remaining = synchronized(lock) { getRemainingMillis() }

                if (remaining <= 0) {
                    break
                }

                // inWholeSeconds truncates, so 59999 ms shows as 59.
                _timerState.value =
                    remaining.milliseconds
                        .inWholeSeconds
                        .toInt()

                delay(1000)
            }

            if (!isActive) return@launch

            synchronized(lock) {
                // Checking again under lock means a job cancelled by startTimer or reset cannot
                // clear the deadline stored after it.
                if (!isActive) return@launch
                setTimerDate(0L)
                _timerState.value = null
            }
        }
    }

    private fun updateTimerState(remainingMillis: Long) {
        // Non-positive values leave the current state untouched.
        if (remainingMillis <= 0) return

        _timerState.value =
            remainingMillis
                .milliseconds
                .inWholeSeconds
                .toInt()
    }

    companion object {
        private val DEFAULT_TIMEOUT = 60.seconds
    }
}
