/*
 * Sets a position-list trace, then launches a job in the owner's scope that, after one minute,
 * reports a deadline-exceeded status on whatever trace the holder contains at that point.
 */
package com

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes

private suspend fun listenPositionV2Updates(
    trace: Holder<AnalyticsEvent?>,
    job: Holder<Job?>,
    owner: StreamOwner,
) {
    trace.value = Analytics("positionList", "app.transaction")
    job.value = owner.scope.launch {
        delay(1.minutes)
        trace.value?.report(StatusCode.DEADLINE_EXCEEDED)
    }
}
