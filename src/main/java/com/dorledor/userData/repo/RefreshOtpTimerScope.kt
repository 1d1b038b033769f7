/*
 * Runs a single one-minute countdown on its own background scope and exposes the remaining seconds
 * plus an "mm:ss" text of them. start calls reset, which cancels any running countdown, then
 * launches a flow that emits 60, 59, down to 0, one second apart. When the countdown finishes, the
 * value is set to null. Null therefore means that no countdown is running.
 */
package com.dorledor.userData.repo

import com.pellaza.archBase.flow.mapState
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Singleton
class RefreshOtpTimerScope @Inject constructor() : CoroutineScope {
    companion object{
        const val initialCount = 60
    }
    private var timerJob: Job? = null


    /**
     * Nothing here cancels this scope's Job, so a launched countdown runs until it completes or
     * until reset cancels it.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Default

    internal val remainingSeconds = MutableStateFlow<Int?>(null)
    internal val formattedTime: StateFlow<String?> = mapState({ seconds: Int? ->
        seconds?.let {
            // Example: 75 seconds gives min 1 and sec 15, shown as "01:15"; a null count stays
            // null.
            val min = it / 60
            val sec = it % 60
            "%02d:%02d".format(min, sec)
        }
    }, remainingSeconds.asStateFlow())

    fun reset(){
        timerJob?.cancel()
        timerJob = null
        remainingSeconds.update { null }
    }

    fun start() {
        // Cancelling first keeps two countdowns from writing into the same state at once.
        reset()
        timerJob = launch {
            // Counts down from initialCount to 0, one tick per second, then clears the state
            (initialCount - 1)
                .downTo(0)
                .asFlow()
                .onEach {
                    // The delay runs before each value is passed on, so 59 appears one second
                    // after 60, and 0 arrives about 60 seconds after start.
                    delay(1000L)
                }.onStart {
                    // 60 is emitted at once, before the first delay, so the display starts full.
                    emit(initialCount)
                }.buffer(Channel.CONFLATED)
                .onCompletion { cause ->
                    // On cancellation reset has already cleared the state, so only a finished countdown clears it here.
                    if (cause == null) remainingSeconds.emit(null)
                }.collect {
                    remainingSeconds.emit(it)
                }

        }
    }



}
