package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Retries a token refresh after a back-off, unless a refresh is still running.
 */
class AuthRefreshRetryJob(
    private val authTokenManager: AuthTokenManager,
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // Linear back-off: 5 s per failed attempt up to the fifth, 30 s after that.
        val failureCount = authTokenManager.failureCount
        // For example, 3 failures wait 15000 ms, 5 wait 25000 ms, 6 or more wait 30000 ms, and 0
        // does not wait.
        val backoffMs = if (failureCount <= 5) failureCount * 5000L else 30000L
        delay(backoffMs)
        val refreshJob = authTokenManager.refreshJob
        // Checked after the wait, so a refresh that started meanwhile is not duplicated.
        if (refreshJob != null && refreshJob.isActive) {
            authTokenManager.logger.e("scheduleRefreshRetry: refresh still in flight, skip")
            return
        }
        // Forces a refresh only if the token is still expired after the wait.
        if (authTokenManager.getStatus() is TokenStatus.Expired) {
            authTokenManager.awaitRefreshedToken(AuthTokenManager.Event.ForceRefreshRequested)
        }
    }
}
