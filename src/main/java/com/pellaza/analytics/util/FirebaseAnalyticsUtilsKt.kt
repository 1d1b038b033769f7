@file:JvmName("FirebaseAnalyticsUtilsKt")

package com.pellaza.analytics.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tracking runs on the IO dispatcher, never on the calling thread.
 */
private val scope = CoroutineScope(Dispatchers.IO)

private val pendingTracks = mutableMapOf<String, Job>()

// a pending call with the same key is cancelled, so only the last one is tracked
public fun trackDebounced(key: String, delayMillis: Long, track: () -> Unit) {
    pendingTracks[key]?.cancel()
    // With a 500 ms delay and calls at 0 and 100 ms, only the second runs, at 600 ms.
    pendingTracks[key] = scope.launch {
        delay(delayMillis)
        track()
    }
}
