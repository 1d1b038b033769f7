/*
 * Waits for the timeout, then cancels the job with a cause built from the request and its
 * configured request timeout, logging the request when tracing is enabled.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.requestTimeoutKiller(
    timeoutMillis: Long,
    request: vz8,
    job: Job
) {
    delay(timeoutMillis)

    val cause = r09(
        request.a.c(),
        (request.f.a(yx8.a_4)?.get(t19) as TimeoutSettings?)?.requestTimeout,
        null
    )

    if (Trace2.logger.isEnabled()) {
        Trace2.logger.log("Request timeout: ${request.a}")
    }
    EventLogger2.cancelJob(job, cause.message, cause)
}
