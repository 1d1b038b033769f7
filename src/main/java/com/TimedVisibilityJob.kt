/*
 * Marks the state visible, waits 10 milliseconds, then clears it again.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TimedVisibilityJob(private val state: ContentState) {
    suspend fun run(coroutineScope: CoroutineScope) {
        state.visible.value = true
        delay(1e1.toLong())
        state.visible.value = false
    }
}
