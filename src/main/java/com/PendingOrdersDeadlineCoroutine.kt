/*
 * Waits one minute, then marks the trace in the ref as deadline exceeded. The ref is read only
 * after the delay, and a null value is skipped.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

class PendingOrdersDeadlineCoroutine(
    val valueRef: Ref<Trace2?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1.minutes)
        valueRef.value?.error(ErrorCode.DEADLINE_EXCEEDED)
    }
}
