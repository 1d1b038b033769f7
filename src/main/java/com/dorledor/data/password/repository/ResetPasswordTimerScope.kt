/*
 * Runs one app-wide sixty-second countdown for the password-reset flow and publishes it as mm:ss
 * text. start cancels any running countdown, clears the value, then launches a coroutine on the IO
 * dispatcher that writes each remaining second into remainingSeconds. timerState maps that state
 * to a string, or to null while idle.
 */
package com.dorledor.data.password.repository

import com.pellaza.archBase.flow.mapState
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@Singleton
class ResetPasswordTimerScope @Inject constructor() : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context

    private val context: CoroutineContext = Job() + Dispatchers.IO

    private var timerJob: Job? = null
    /**
     * Null means idle: before the first start, between restarts, and after the count reaches zero.
     */
    private val remainingSeconds = MutableStateFlow<Int?>(null)

    fun start() {
        // Cancelling first keeps an older countdown from writing its numbers between the new
        // one's.
        stopTimer()
        remainingSeconds.value = null

        // Counts down once per second from initialValue to 0, then resets to null.
        timerJob = launch {
            (initialValue - 1 downTo 0)
                .asFlow()
                .onEach { delay(1000) }
                .onStart { emit(initialValue) }
                .buffer(Channel.CONFLATED)
                .onCompletion { cause -> if (cause == null) remainingSeconds.emit(null) }
                .collect { remainingSeconds.emit(it) }
        }
    }

    private fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * For example 60 shows as 01:00 and 59 as 00:59; null stays null.
     */
    val timerState: StateFlow<String?> = mapState({ seconds: Int? ->
        seconds?.let { "%02d:%02d".format(it / 60, it % 60) }
    }, remainingSeconds.asStateFlow())

    companion object {
        private const val initialValue = 60
    }
}
