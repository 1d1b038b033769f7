/*
 * Returns a remembered callback that forwards each value at once and schedules a delayed call.
 * Each new value cancels the job still pending, so only the last value survives the pause.
 */
package com.pellaza.uikit.textField

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A field's onValueChange: [onChange] gets each value at once, [onDebouncedChange] the last one
 * after typing has paused for [delayMillis].
 */
@Composable
fun <T> rememberOnValueChange(onChange: (T) -> Unit, onDebouncedChange: (T) -> Unit, delayMillis: Long = 500L): (T) -> Unit {
    val scope = rememberCoroutineScope()
    val state = remember { DebounceState() }
    val pending = remember { mutableStateOf<Job?>(null) }
    // The lambda is rebuilt when either callback changes. The timestamp state and the pending job
    // are kept, so a job started by the old lambda can still be cancelled.
    return remember(onChange, onDebouncedChange) {
        { value ->
            onChange(value)
            // A job that has already passed its delay when it is cancelled sees the newer
            // timestamp and skips its call.
            val timestamp = SystemClock.uptimeMillis().also { state.lastTimestamp = it }
            pending.value?.cancel()
            pending.value = scope.launch {
                delay(delayMillis)
                if (state.lastTimestamp == timestamp) onDebouncedChange(value)
            }
        }
    }
}
