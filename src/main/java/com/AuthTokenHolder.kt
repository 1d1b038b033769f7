/*
 * Holds one auth token behind a mutex, sorts it by how close it is to expiry, and tells the
 * listener when the state changes. Callers set the token through updateToken, and start clears it;
 * refreshLocked recomputes the state from the stored token. A token more than ten seconds from
 * expiry is put in the Expired state, and a coroutine on the given scope is scheduled to recheck
 * it then. Within ten seconds of expiry, or past it, the token becomes Valid and no check is
 * scheduled. The token and state fields are written only while the mutex is held.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AuthTokenHolder(private val scope: CoroutineScope, private val refreshListener: TokenHolderCollector) {


    private val mutex = Mutex()
    private var refreshJob: Job? = null

    @Volatile
    private var token: AuthToken? = null
    private val clock = Clock()

    @Volatile
    private var state: TokenState = TokenState.Unset

    suspend fun start() {
        updateToken(null)
    }


    private fun computeState(token: AuthToken?): TokenState {
        if (token == null || token == AuthToken.Companion.EMPTY) return TokenState.Unset

        // A missing expiry counts as 0, so for any non-negative clock reading such a token falls
        // into the Valid branch.
        val expiresAt = token.expiry.value?.date?.time ?: 0L

        // Within 10 seconds of expiry (or past it), treat as refresh
        val shouldRefresh = clock() >= (expiresAt - 10000)
        // Example: expiry 100000 and clock 95000 give 95000 >= 90000, so the state is Valid; with
        // clock 50000 it is Expired.
        return if (shouldRefresh) TokenState.Valid(token) else TokenState.Expired(token)
    }

    fun getActiveToken(): AuthToken? {
        // Returns a token only in the Expired state, while it is more than ten seconds from
        // expiry; Valid and Unset give null.
        return (state as? TokenState.Expired)?.token
    }

    /** Recomputes the state from the current token and notifies the listener when it changed */
    suspend fun refreshLocked(): TokenState {

        // A null or EMPTY stored token leaves the state and any scheduled job as they are; only a
        // real token is reclassified and has its check rescheduled.
        val (previousState, newState) = mutex.withLock {
            val previous = state
            val current = token?.takeIf { it != AuthToken.Companion.EMPTY }?.let {
                state = computeState(it)
                scheduleRefreshCheckLocked(state)
                state
            } ?: run {
                state
            }
            previous to current
        }

        // Check if notification is necessary
        val sendNotification = when (previousState) {
            is TokenState.Unset -> newState !is TokenState.Unset
            is TokenState.Valid -> newState !is TokenState.Valid || previousState.token !== newState.token
            is TokenState.Expired -> newState !is TokenState.Expired || previousState.token !== newState.token
        }

        if(previousState is TokenState.Unset && newState is TokenState.Unset)
            return  newState

        // Notify if necessary
        if (sendNotification) {
            // The listener is called only when the state kind changes or the same kind now wraps a
            // different token instance, compared by identity, and always outside the mutex.
            refreshListener(newState)
        }

        // Return the new state
        return newState
    }

    /**
     * Must run with the mutex held, since it replaces refreshJob. Example: expiry 100000 and clock
     * 50000 give a delay of 40000 ms; a clock already within ten seconds of expiry gives 0.
     */
    private fun scheduleRefreshCheckLocked(newState: TokenState) {
        // Cancel any existing refresh job
        refreshJob?.cancel()
        refreshJob = null

        // Only an Expired state gets a scheduled refresh check
        if (newState is TokenState.Expired) {
            // Calculate time until expiration
            val expiresAt = newState.token?.expiry?.value?.date?.time ?: 0L
            //min 0 to avoid negative values
            val delayMs = maxOf(0L, expiresAt - clock() - 10000) // 10 seconds before expiration

            Logger2.log { "Scheduling refresh check in $delayMs ms" }

            refreshJob = scope.launch {
                delay(delayMs)
                // After the delay the job takes the mutex, reclassifies whatever token is stored
                // by then and reschedules, so a token that is still far from expiry keeps being
                // rechecked.
                val refreshed = mutex.withLock {
                    token?.let {
                        val computed = computeState(it)
                        state = computed
                        scheduleRefreshCheckLocked(computed)
                        computed
                    }
                }
                // Null means the token was cleared in the meantime, so nothing is announced.
                if (refreshed != null) {
                    refreshListener(refreshed)
                }
            }
        }
    }

    suspend fun updateToken(token: AuthToken?) {
        // Unlike refreshLocked, this always notifies the listener, even when the state kind is
        // unchanged; passing null cancels any scheduled check and yields Unset.
        val newState = mutex.withLock {
            this@AuthTokenHolder.token = token
            val computed = computeState(token)
            state = computed
            scheduleRefreshCheckLocked(computed)
            computed
        }
        refreshListener(newState)
    }


}
