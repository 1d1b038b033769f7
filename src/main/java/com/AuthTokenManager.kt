/*
 * Keeps an auth token and its status as a small state machine. Every change goes through
 * handleEvent, which reduces the single RefreshTokenState with an Action under a mutex and may
 * launch one background refresh; the public flows are all derived from that state. restoreToken
 * decrypts the stored token, falling back to legacy sources and migrating from them.
 * setTokenAfterLogin installs a login result, and refreshOnce exchanges the refresh token through
 * TokenRefresher; after each suspending step they check the epoch and roll back tokens written by
 * superseded work. Callers wait through awaitToken, awaitRefreshedToken and awaitAuthorized, which
 * observe the state with timeouts, while TokenHolder feeds token status changes back as
 * TokenStatusChanged events.
 */
package com

import android.security.keystore.KeyPermanentlyInvalidatedException
import io.sentry.ISpan
import io.sentry.ScopeBindingMode
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.security.GeneralSecurityException
import java.security.ProviderException
import java.util.Arrays
import java.util.Collections
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.serialization.SerializationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Keeps the auth token and its refresh state: restores it from storage,
 * stores it after login and refreshes it.
 *
 * Every login or session reset starts a new epoch; results of work started
 * in an older epoch are dropped.
 */
class AuthTokenManager(
    private val tokenStore: TokenStore,
    private val tokenRefresher: Lazy<TokenRefresher>,
    private val connectivity: Connectivity,
    private val logger: DebugLogger,
) {
    /**
     * Coroutine launched by handleEvent that runs runTokenRefresh and then RefreshFinished. While
     * it is active, no second refresh is started. cancelJobs cancels it on login start, session
     * clear or loss of the token.
     */
    private var refreshJob: Job? = null
    /**
     * Launched by the RefreshPostponed reduction to re-read the token status. A new one is started
     * only when the previous one is no longer active.
     */
    private var postponeJob: Job? = null
    /**
     * awaitRestored joins this job, when it is set, before it inspects the status.
     */
    var restoreJob: Job? = null

    // The postponed refresh is reported only once until a refresh succeeds or fails for good
    private var refreshPostponedReported = false
    /**
     * Incremented on each postponed (transient) refresh failure and reset to 0 on success or on a
     * permanent rejection.
     */
    private var refreshFailures = 0

    /**
     * Makes the reduce-then-launch decision in handleEvent atomic with respect to other events, so
     * refreshJob is checked and assigned by one event at a time.
     */
    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failing child (refresh, postpone or TokenHolder work) from
     * cancelling the others or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Single source of truth; every derived flow below maps from it, and only handleEvent updates
     * it.
     */
    private val state = MutableStateFlow(RefreshTokenState())

    /**
     * Every status change TokenHolder reports is routed back through handleEvent, so it is reduced
     * under the same mutex as all other events.
     */
    private val tokenHolder = TokenHolder(scope) { status ->
        handleEvent(Action.TokenStatusChanged(status))
    }

    /**
     * Started eagerly, so each distinct status is logged even when nothing collects this flow; it
     * reads Unauthorized until the first state is mapped.
     */
    private val status: StateFlow<AuthStatus> = state
        .map { computeState(it) }
        .distinctUntilChanged()
        .onEach { status ->
            logger.log("$TAG -> ${status.name}")
        }
        .stateIn(scope, SharingStarted.Eagerly, AuthStatus.Unauthorized)

    /**
     * Computed from the same status as above through toLoginState, and deduplicated so collectors
     * only see real changes.
     */
    val loginState: StateFlow<LoginState> = state
        .map { toLoginState(computeState(it)) }
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, LoginState.LoggedOut)

    /**
     * True only for LoginState.LoggedIn; every other login state maps to false.
     */
    val isLoggedIn: StateFlow<Boolean> = loginState
        .map { it is LoginState.LoggedIn }
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * The first stage deduplicates by token equality; the second maps to expiresAt, using 0L when
     * there is no token.
     */
    val tokenExpiry: StateFlow<Long> = state
        .map { it.tokenStatus.token }
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, null)
        .map { it?.expiresAt ?: 0L }
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, 0L)

    /**
     * Attempts to restore token from secure storage.
     */
    suspend fun restoreToken() {
        // With storage disabled, RestoringStarted is never sent, so the status never enters
        // Restoring.
        if (!tokenStore.storage.isEnabled()) {
            return
        }

        // Captured before any suspending work so that a login or session clear during decryption
        // can be detected afterwards by comparing epochs.
        val epoch = state.value.epoch
        handleEvent(Action.RestoringStarted)

        val reporter = tokenStore.restoreReporter
        val storage = tokenStore.storage
        val cipher = storage.cipher
        // A null or empty value yields NO_DATA, which still leads to the legacy fallback below.
        val stored = storage.prefs.getString(storage.tokenKey, null)
        var result: CryptoResult<*> = if (!stored.isNullOrEmpty()) {
            // A null parse result is treated as LEGACY_FORMAT, which also sends restoration to the
            // legacy sources.
            val payload = EncryptedPayload.parse(stored)
            if (payload == null) {
                CryptoResult.Failure(CryptoError.LEGACY_FORMAT, null)
            } else if (payload.scheme != EncryptionScheme.AES_GCM_DEVICE) {
                CryptoResult.Failure(CryptoError.SCHEME_MISMATCH, null)
            } else {
                try {
                    // Bit 0 of flags picks the key source. For example, flags 3 has bit 0 set and
                    // selects PREFS_FALLBACK, while flags 2 has it clear and selects KEYSTORE.
                    val key = cipher.keyProvider.getKey(
                        cipher.keyAlias,
                        if ((payload.flags and 1) != 0) KeySource.PREFS_FALLBACK else KeySource.KEYSTORE
                    )
                    // GCM with a 128-bit tag and the payload's IV. doFinal verifies the tag, and a
                    // mismatch surfaces as AEADBadTagException.
                    val aes = Cipher.getInstance("AES/GCM/NoPadding")
                    aes.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, payload.iv))
                    CryptoResult.Success(aes.doFinal(payload.cipherText))
                } catch (e: KeyPermanentlyInvalidatedException) {
                    CryptoResult.Failure(CryptoError.KEY_INVALIDATED, e)
                } catch (e: AEADBadTagException) {
                    CryptoResult.Failure(CryptoError.CORRUPTED, e)
                } catch (e: GeneralSecurityException) {
                    CryptoResult.Failure(CryptoError.KEY_UNAVAILABLE, e)
                } catch (e: ProviderException) {
                    CryptoResult.Failure(CryptoError.KEY_UNAVAILABLE, e)
                } catch (e: IOException) {
                    CryptoResult.Failure(CryptoError.KEY_UNAVAILABLE, e)
                } catch (e: IllegalArgumentException) {
                    CryptoResult.Failure(CryptoError.CORRUPTED, e)
                } catch (e: Exception) {
                    CryptoResult.Failure(CryptoError.UNKNOWN, e)
                }
            }
        } else {
            CryptoResult.Failure(CryptoError.NO_DATA, null)
        }

        // Turns the decrypted bytes into UTF-8 text tagged CURRENT with migrated left null. Any
        // failure tries the older storages instead.
        result = when (result) {
            is CryptoResult.Success -> CryptoResult.Success(
                StoredToken(String(result.value as ByteArray, Charsets.UTF_8), TokenSource.CURRENT, null)
            )

            is CryptoResult.Failure -> {
                // Falls back to the older storages and moves the token found there to the current one
                var legacy: CryptoResult.Success<StoredToken>? = null
                // The first source that returns a token wins. That source is cleared only when
                // rewriting into the current storage succeeded, so a failed rewrite keeps the
                // legacy copy for the next attempt.
                for (source in storage.legacySources) {
                    val raw = source.read() ?: continue
                    val migrated = storage.write(raw) is CryptoResult.Success
                    if (migrated) {
                        source.clear()
                    }
                    legacy = CryptoResult.Success(StoredToken(raw, source.source, migrated))
                    break
                }
                // When no legacy source has a token, the original decryption failure is kept so it
                // can be reported.
                legacy ?: result
            }
        }

        val token: AuthToken? = when (result) {
            is CryptoResult.Success -> {
                val storedToken = result.value as StoredToken
                val source = storedToken.source
                // For legacy reads, migrated true is only logged, while a read that could not be
                // rewritten is reported as an error tagged with the source name.
                if (source != TokenSource.CURRENT) {
                    val migrated = storedToken.migrated == true
                    val storeLogger = tokenStore.logger
                    if (migrated) {
                        storeLogger.log("Token migrated to the current format from $source")
                    } else {
                        storeLogger.reportError(
                            "migration_store",
                            "migration read ok from $source, rewrite failed",
                            tag = source.name
                        )
                    }
                }
                val raw = storedToken.raw
                try {
                    // A decoding failure is handed to onTokenParseFailed and yields null, which
                    // clears the store and ends restoration below.
                    val restored = tokenStore.json.decodeFromString(AuthToken.serializer(), raw)
                    reporter.report { restored }
                    restored
                } catch (e: SerializationException) {
                    tokenStore.onTokenParseFailed(e, raw)
                    null
                } catch (e: IllegalArgumentException) {
                    tokenStore.onTokenParseFailed(e, raw)
                    null
                }
            }

            is CryptoResult.Failure -> {
                val failure = result
                reporter.report { failure }
                val reason = failure.reason
                // NO_DATA is reported only when storage.isEnabled() holds; every other reason is
                // always reported, under "keystore".
                val noData = reason == CryptoError.NO_DATA
                if (!noData || storage.isEnabled()) {
                    tokenStore.logger.reportError(
                        if (noData) "legacy" else "keystore",
                        reason.name,
                        failure.cause,
                        tag = reason.name
                    )
                }
                null
            }
        }

        // Any failure wipes stored data and leaves Restoring. No epoch check is made on this path.
        if (token == null) {
            tokenStore.clear()
            handleEvent(Action.RestoringFailed)
            return
        }

        // A login, session clear or token event may have run during the suspending work above. In
        // that case the token is dropped before it ever reaches the holder.
        if (state.value.epoch != epoch || !state.value.isRestoring) {
            logger.log("restoreToken: superseded (epoch/login), drop restored")
            return
        }

        logger.log("Token restored: ".plus(maskToken(token.refreshToken)))
        // This triggers the TokenHolder callback, whose TokenStatusChanged reduction clears
        // isRestoring when the status is not None.
        tokenHolder.setToken(token)

        // Checked again because setToken may suspend; a login that started meanwhile gets the
        // restored token rolled back.
        if (state.value.epoch != epoch || state.value.isLoggingIn) {
            logger.log("restoreToken: superseded after setToken")
            rollbackToken(token)
        }
    }

    /**
     * Traces one refresh: a transaction is used when online and a local trace span when offline.
     * The outcome is mapped to the span status: OK on success, UNAVAILABLE when postponed,
     * INVALID_ARGUMENT for IllegalStateException (the missing-token case), INTERNAL_ERROR
     * otherwise.
     */
    private suspend fun runTokenRefresh(): Result<Unit> {
        val span: ISpan = if (connectivity.isOnline()) {
            val options = TransactionOptions()
            options.scopeBindingMode = ScopeBindingMode.ON
            Sentry.startTransaction(ACTION_REFRESH_TOKEN, "app.transaction", options)
        } else {
            TraceSpans.start("AuthTokenRefreshManager", "tokenEvents")
        }

        // runCatching turns anything thrown by refreshOnce into a failed Result, so the span is
        // always finished.
        val result = runCatching { refreshOnce().getOrThrow() }
        if (result.isSuccess) {
            span.finish(SpanStatus.OK)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            span.finish(
                when (error) {
                    is RefreshPostponedException -> SpanStatus.UNAVAILABLE
                    is IllegalStateException -> SpanStatus.INVALID_ARGUMENT
                    else -> SpanStatus.INTERNAL_ERROR
                }
            )
        }
        return result
    }

    /**
     * Precedence is LoggingIn (only while there is no token), then Restoring, Refreshing, no
     * token, Valid, Expired with failure, Expired. For example, isRestoring and isRefreshing both
     * true gives Restoring, and isLoggingIn with a Valid token gives Authorized.
     */
    private fun computeState(state: RefreshTokenState): AuthStatus {
        val tokenStatus = state.tokenStatus
        if (state.isLoggingIn && tokenStatus is TokenStatus.None) {
            return AuthStatus.LoggingIn
        }
        if (state.isRestoring) {
            return AuthStatus.Restoring
        }
        if (state.isRefreshing) {
            return AuthStatus.Refreshing()
        }
        if (tokenStatus is TokenStatus.None) {
            return AuthStatus.Unauthorized
        }
        if (tokenStatus is TokenStatus.Valid) {
            return AuthStatus.Authorized()
        }
        val expired = tokenStatus is TokenStatus.Expired
        if (expired && state.isRefreshFailed) {
            return AuthStatus.RefreshFailed()
        }
        if (expired) {
            return AuthStatus.Expired()
        }
        return AuthStatus.Unauthorized
    }

    /**
     * Returns the current status when it matches [predicate], otherwise waits for a matching one
     * up to [timeoutMs]; null on timeout.
     */
    private suspend fun awaitState(
        timeoutMs: Long,
        predicate: (AuthStatus) -> Boolean,
    ): AuthStatus? {
        // The fast path returns without starting a timeout or collecting the flow.
        val current = getStatus()
        if (predicate(current)) return current

        return withTimeoutOrNull(timeoutMs) {
            // The state flow replays its current value, so the first matching computed status ends
            // the wait.
            state.map { computeState(it) }.first { predicate(it) }
        }
    }

    /**
     * @param forceRefresh request a refresh when no usable token is available
     * @return null when token is not ready
     */
    suspend fun awaitToken(forceRefresh: Boolean): AuthToken? {
        // Returns null when restoration could not finish or nothing can be restored.
        if (!awaitRestored()) {
            return null
        }
        // Re-evaluates the held token first, so an expiry since the last check is seen in the
        // status read below.
        tokenHolder.updateStatus()
        if (getStatus() is AuthStatus.LoggingIn) {
            awaitSettled(DebugLogger.FlowType.OUTER_FLOW)
            tokenHolder.updateStatus()
        }

        // Non-forced path: Authorized returns at once, Refreshing waits for the refresh, Expired
        // relies on the refresh handleEvent starts, and every other status gives null.
        if (!forceRefresh) {
            return when (getStatus()) {
                is AuthStatus.Authorized -> tokenHolder.current()
                is AuthStatus.Refreshing -> {
                    awaitSettled(DebugLogger.FlowType.OUTER_FLOW)
                    tokenHolder.current()
                }

                is AuthStatus.Expired -> if (refreshIfNeeded()) tokenHolder.current() else null
                is AuthStatus.RefreshFailed,
                is AuthStatus.Restoring,
                is AuthStatus.LoggingIn,
                is AuthStatus.Unauthorized -> null
            }
        }

        // Forced path: when logged out there is nothing to refresh.
        if (toLoginState(getStatus()) is LoginState.LoggedOut) {
            return null
        }
        // Joins a refresh already in flight. If that refresh ends Authorized, its token is
        // returned and no second refresh is forced.
        if (getStatus() is AuthStatus.Refreshing) {
            logger.log("awaitTokenForAuthorizedRequest: joined in-flight refresh")
            awaitSettled(DebugLogger.FlowType.OUTER_FLOW)
            if (getStatus() is AuthStatus.Authorized) {
                return tokenHolder.current()
            }
        }
        // Sets isForceRefreshNeeded and clears isRefreshFailed, which lets handleEvent start a
        // refresh even for a Valid token or after a failure. If the app is inactive no refresh
        // starts, and refreshIfNeeded returns the current token when the status is still
        // Authorized.
        handleEvent(Action.ForceRefreshRequested)
        return if (refreshIfNeeded()) tokenHolder.current() else null
    }

    /**
     * Returns a token different from [previous], forcing a refresh when needed; null when there is none.
     */
    internal suspend fun awaitRefreshedToken(previous: AuthToken?): AuthToken? {
        // Comparison is by equality. For example, when the current token equals previous, a
        // refresh is forced, and a result still equal to previous yields null.
        val current = awaitToken(forceRefresh = false)
        if (current != null && current != previous) {
            return current
        }
        val refreshed = awaitToken(forceRefresh = true)
        return if (refreshed != null && refreshed != previous) refreshed else null
    }

    /**
     * Marks a login as started, drops the current token and returns the new epoch.
     */
    internal suspend fun getRefreshEpoch(): Long {
        // The event cancels jobs and bumps the epoch first, so the value read next is the new
        // epoch that setTokenAfterLogin must be given.
        handleEvent(Action.LoginStarted)
        val epoch = state.value.epoch
        // During a login, the None status this produces is only recorded; it does not bump the
        // epoch a second time.
        tokenHolder.clear()
        return epoch
    }

    /**
     * Compares the refresh-token string rather than the object, because before setToken the holder
     * still has the token the request was made with.
     */
    private fun isCurrentEpochToken(epoch: Long, tokenId: String): Boolean {
        val value = state.value
        if (value.epoch != epoch || value.isLoggingIn) return false

        return tokenHolder.token?.refreshToken == tokenId
    }

    /**
     * Identity check: it holds only while the exact object just set is still in the holder.
     */
    private fun isEpochTokenCurrent(epoch: Long, token: AuthToken): Boolean {
        val value = state.value
        return value.epoch == epoch && !value.isLoggingIn && tokenHolder.token === token
    }

    /**
     * Called from reduce while handleEvent holds the mutex; it cancels both the postpone job and
     * the refresh job.
     */
    private fun cancelJobs() {
        postponeJob?.cancel(null)
        postponeJob = null
        refreshJob?.cancel(null)
        refreshJob = null
    }

    /**
     * Clears the current token and starts a new epoch
     */
    suspend fun clearSession() {
        // The event comes first so the epoch bumps and jobs stop before the holder is cleared. The
        // resulting None status then finds tokenStatus already None and changes nothing more.
        handleEvent(Action.SessionCleared)
        tokenHolder.clear()
    }

    /**
     * Returns current auth status
     */
    private fun getStatus() = computeState(state.value)

    /**
     * Drops a token that was set by work that has been superseded meanwhile
     */
    private suspend fun rollbackToken(token: AuthToken) {
        // If the holder still has this exact token, clearing the holder is enough. If the holder
        // is empty, disk is cleared. If it holds a different token, newer work owns both and
        // nothing is touched.
        if (tokenHolder.token === token) {
            tokenHolder.clear()
            return
        }
        if (tokenHolder.token == null) {
            tokenStore.clear()
        }
    }

    private suspend fun handleEvent(action: Action) {
        // Runs before the non-reentrant mutex is taken; if updateStatus reports a change, that
        // nested handleEvent would otherwise wait on this lock.
        if (action is Action.AppActiveChanged && action.isActive) {
            tokenHolder.updateStatus()
        }
        mutex.withLock {
            logger.log("handleEvent: ".plus(action.name))
            var startRefresh = false
            state.update { current ->
                var next = reduce(current, action)
                val refreshing = next.isRefreshing
                // A refresh starts only for an expired token or a forced request, while the app is
                // active, with no refresh, restore, login or earlier failure pending, and no
                // refresh job alive. For example, Expired with the app inactive waits until
                // AppActiveChanged(true).
                startRefresh = (next.tokenStatus is TokenStatus.Expired || next.isForceRefreshNeeded) &&
                    next.isAppActive && !refreshing && !next.isRestoring && !next.isLoggingIn &&
                    !next.isRefreshFailed && refreshJob?.isActive != true
                if (startRefresh) {
                    // Marked in the same update, so observers never see Expired between the
                    // decision and the launch, and a concurrent event computes startRefresh as
                    // false.
                    next = next.copy(isRefreshing = true)
                }
                next
            }
            if (startRefresh) {
                // The job body runs outside the lock; its final RefreshFinished re-reads the
                // holder's status.
                refreshJob = scope.launch {
                    runTokenRefresh()
                    handleEvent(Action.RefreshFinished)
                }
            }
        }
    }

    /**
     * Returns current logged in state
     */
    fun isAuthorized() = getStatus() is AuthStatus.Authorized

    /**
     * Returns additional info used for debugging logging
     */
    private fun getLogState(): DebugLogger.Capture {
        // The status name may be null and is replaced by an empty string.
        return DebugLogger.Capture(
            getStatus().name ?: "",
            loginState.value.name,
            state.value.isAppActive
        )
    }

    /**
     * Not pure: some branches read tokenHolder, cancel jobs or launch the postpone job. Callers
     * run it under the mutex.
     */
    private fun reduce(state: RefreshTokenState, action: Action): RefreshTokenState = when (action) {
        is Action.TokenStatusChanged -> {
            val status = action.status
            // While logging in, only a None status is recorded; other statuses are picked up by
            // LoginSucceeded.
            if (state.isLoggingIn) {
                if (status is TokenStatus.None) {
                    return state.copy(tokenStatus = TokenStatus.None)
                }
            } else if (!state.isRefreshing || status is TokenStatus.None) {
                val current = tokenHolder.token
                // A status carrying a token that is not the holder's current object comes from a
                // replaced token and is ignored.
                if (status.token != null && status.token !== current) {
                    logger.log("TokenStatusChanged: stale token ignored")
                    return state
                }
                if (status !is TokenStatus.None) {
                    return state.copy(
                        isRefreshing = false,
                        isRestoring = false,
                        isForceRefreshNeeded = false,
                        isRefreshFailed = false,
                        tokenStatus = status,
                    )
                }
                // Losing a token, for example after a rejected refresh clears the holder, cancels
                // jobs and bumps the epoch so work begun with the old token is dropped. A repeated
                // None does not bump it again.
                if (state.tokenStatus !is TokenStatus.None) {
                    cancelJobs()
                    return state.copy(
                        isRefreshing = false,
                        isRestoring = false,
                        isForceRefreshNeeded = false,
                        isRefreshFailed = false,
                        tokenStatus = TokenStatus.None,
                        epoch = state.epoch + 1L,
                    )
                }
            }
            state
        }

        is Action.AppActiveChanged -> {
            val isActive = action.isActive
            // Only becoming active while not logging in takes the holder's latest status; the
            // epoch never changes here.
            state.copy(
                isAppActive = isActive,
                tokenStatus = if (state.isLoggingIn) {
                    state.tokenStatus
                } else if (isActive) {
                    tokenHolder.status
                } else {
                    state.tokenStatus
                },
            )
        }

        // Clearing isRefreshFailed lets a RefreshFailed session retry.
        Action.ForceRefreshRequested -> state.copy(isForceRefreshNeeded = true, isRefreshFailed = false)

        Action.RestoringStarted -> state.copy(isRestoring = true)

        Action.RestoringFailed -> state.copy(isRestoring = false)

        // Bumping the epoch invalidates every restore, refresh and earlier login still running.
        Action.LoginStarted -> {
            cancelJobs()
            state.copy(
                isRefreshing = false,
                isRestoring = false,
                isLoggingIn = true,
                isForceRefreshNeeded = false,
                isRefreshFailed = false,
                tokenStatus = TokenStatus.None,
                epoch = state.epoch + 1L,
            )
        }

        // Adopts whatever status the holder reports at this moment, normally the status of the
        // token just set by the login.
        Action.LoginSucceeded -> state.copy(
            isRefreshing = false,
            isRestoring = false,
            isLoggingIn = false,
            isForceRefreshNeeded = false,
            isRefreshFailed = false,
            tokenStatus = tokenHolder.status,
        )

        // Same reset as LoginStarted, but no login is marked as pending.
        Action.SessionCleared -> {
            cancelJobs()
            state.copy(
                isRefreshing = false,
                isRestoring = false,
                isLoggingIn = false,
                isForceRefreshNeeded = false,
                isRefreshFailed = false,
                tokenStatus = TokenStatus.None,
                epoch = state.epoch + 1L,
            )
        }

        // Only the flag is cleared; a still-active refreshJob keeps blocking a new launch until it
        // ends.
        Action.RefreshStuck -> state.copy(isRefreshing = false)

        // isRefreshFailed turns Expired into RefreshFailed and blocks automatic refreshes until a
        // forced request or a valid token clears it.
        Action.RefreshPostponed -> {
            if (postponeJob?.isActive != true) {
                postponeJob = scope.launch {
                    tokenHolder.updateStatus()
                }
            }
            state.copy(isRefreshing = false, isForceRefreshNeeded = false, isRefreshFailed = true)
        }

        // During a login only the refreshing flag is dropped. Otherwise a Valid token clears the
        // force and failure flags, while an invalid one keeps both. For example, a postponed run
        // leaves Expired with isRefreshFailed true, which shows as RefreshFailed.
        Action.RefreshFinished -> {
            if (state.isLoggingIn) {
                state.copy(isRefreshing = false)
            } else {
                val tokenStatus = tokenHolder.status
                val isValid = tokenStatus is TokenStatus.Valid
                state.copy(
                    isRefreshing = false,
                    isRestoring = false,
                    isForceRefreshNeeded = if (!isValid) state.isForceRefreshNeeded else false,
                    isRefreshFailed = !isValid && state.isRefreshFailed,
                    tokenStatus = tokenStatus,
                )
            }
        }
    }

    /**
     * Requests one refresh and applies the result only if neither the epoch nor the held refresh
     * token changed during the request. It also keeps diagnostic markers in prefs.
     */
    private suspend fun refreshOnce(): Result<Unit> {
        val epoch = state.value.epoch
        // Set while a refresh request is running, so a refresh cut short is visible on the next start
        val refreshInterrupted = tokenStore.prefs.getBoolean("9q3n7a2b5d8f8c64", false)
        val failingSince = tokenStore.prefs.getLong(0L, "c17d4e0ba9382f56")
        // Set before the network call and cleared after a response, so a process killed in between
        // leaves true for the next run.
        tokenStore.prefs.putBoolean(true, false, "9q3n7a2b5d8f8c64")

        // An EMPTY token counts as missing and fails with IllegalStateException.
        val current = tokenHolder.token.takeUnless { it == AuthToken.EMPTY }
        if (current == null) {
            val message = "Null token while token refresh"
            tokenHolder.clear()
            refreshPostponedReported = false
            logger.logError(message, getLogState())
            return Result.failure(IllegalStateException(message))
        }

        val refreshToken = current.refreshToken
        logger.log("Token refresh started with token ".plus(maskToken(refreshToken)))
        val response = tokenRefresher.value.refresh(refreshToken)

        var error = response.exceptionOrNull()
        val delivery = if (error != null) {
            // Wrapped errors are unwrapped only for delivery classification.
            val origin = (error as? NetworkException.Wrapper)?.origin
            if (origin != null) {
                error = origin
            }
            // Server-side error types mean the request reached the server; unknown host or refused
            // connection means it did not; anything else is UNKNOWN. Success counts as answered.
            if (error is NetworkException.BadResponse || error is NetworkException.ServerError ||
                error is NetworkException.ApiError || error is HttpResponseException
            ) {
                DeliveryStatus.SERVER_ANSWERED
            } else if (error is UnknownHostException || error is ConnectException) {
                DeliveryStatus.NOT_DELIVERED
            } else {
                DeliveryStatus.UNKNOWN
            }
        } else {
            DeliveryStatus.SERVER_ANSWERED
        }

        tokenStore.prefs.putBoolean(false, false, "9q3n7a2b5d8f8c64")
        // The first UNKNOWN outcome stores the time, later UNKNOWN outcomes keep it, and any known
        // outcome removes it. For example, UNKNOWN at t1 then at t2 keeps t1.
        if (delivery == DeliveryStatus.UNKNOWN) {
            if (tokenStore.prefs.getLong(0L, "c17d4e0ba9382f56") <= 0L) {
                tokenStore.prefs.putLong("c17d4e0ba9382f56", TimeProvider.now(), false)
            }
        } else {
            tokenStore.prefs.remove("c17d4e0ba9382f56", false)
        }

        // epoch checks drop results superseded by a login or a session change
        // made while the refresh request was running
        val failure = response.exceptionOrNull()
        if (failure != null) {
            // A failure for a token that is no longer current must not clear or postpone the newer
            // session.
            if (!isCurrentEpochToken(epoch, refreshToken)) {
                logger.log("refreshOnce: superseded, drop refresh failure")
                return Result.failure(failure)
            }

            val code = apiErrorCode(failure)
            // An HTTP 400 or either of two specific API error codes is treated as permanent: the
            // token is cleared, which ends the session through the None status path.
            if (failure is HttpResponseException && failure.response.status.value == 400 ||
                (code != null && code == 38002 || code != null && code == 10101)
            ) {
                val refreshTimestamp = tokenStore.prefs.getLong(0L, "98da86abb5cd4255")
                val lastPostponedAt = tokenStore.prefs.getLong(0L, "e4b1a9f7c23d8a10")
                val token = tokenHolder.token
                val refreshExpiresAt = token?.refreshExpiresAt
                val userId = token?.expiresAt
                val refreshExpired = refreshExpiresAt?.let { it.time <= TimeProvider.now() }
                // The lock makes these fields change together as one snapshot.
                synchronized(logger.lock) {
                    logger.refreshTimestamp = refreshTimestamp
                    logger.lastPostponedAt = lastPostponedAt
                    logger.refreshInterrupted = refreshInterrupted
                    logger.failingSince = failingSince
                    logger.lastRefreshError = failure
                    logger.refreshExpired = refreshExpired
                }
                logger.log(
                    "Token refresh failed: ${failure.message}, token ${maskToken(token?.refreshToken)} removed, " +
                        "refreshExpired=$refreshExpired, token info: $token userId: $userId "
                )
                refreshFailures = 0
                tokenHolder.clear()
                refreshPostponedReported = false
                return Result.failure(failure)
            }

            // Any other failure is transient: it is reported once per streak, timestamped,
            // counted, and the refresh is marked postponed.
            val isUnknownHost = failure is UnknownHostException
            // An UnknownHostException is only logged, never reported.
            if (!isUnknownHost && !refreshPostponedReported) {
                refreshPostponedReported = true
                val capture = getLogState()
                logger.log("Token refresh postponed: ${failure.message}, delivery=$delivery")
                logger.report(
                    TokenManagerException.RefreshPostponed("Token refresh postponed", failure),
                    Collections.singletonList("RefreshPostponed"),
                    capture,
                ) { scope ->
                    scope.setTag("delivery", delivery.name)
                }
            }
            logger.log("Token refresh postponed, delivery=$delivery, isUnknownHostException: $isUnknownHost")
            tokenStore.prefs.putLong("e4b1a9f7c23d8a10", TimeProvider.now(), false)
            refreshFailures++
            handleEvent(Action.RefreshPostponed)
            return Result.failure(RefreshPostponedException())
        }

        val refreshed = response.getOrThrow()
        // A result obtained for a replaced token or a superseded epoch is discarded and still
        // returns success.
        if (!isCurrentEpochToken(epoch, refreshToken)) {
            logger.log("refreshOnce: superseded, drop refreshed")
            return Result.success(Unit)
        }

        // Committed in steps: set in memory, check, persist, check again. A supersede after
        // persisting rolls back, and disk is cleared only when the holder is empty.
        tokenHolder.setToken(refreshed)
        if (!isEpochTokenCurrent(epoch, refreshed)) {
            logger.log("refreshOnce: superseded after setToken, skip store")
            rollbackToken(refreshed)
            return Result.success(Unit)
        }

        // Receives both the old and the new token, tagged "refresh".
        tokenStore.save(current, refreshed, "refresh")
        if (!isEpochTokenCurrent(epoch, refreshed)) {
            logger.log("refreshOnce: superseded after store, rollback disk")
            rollbackToken(refreshed)
            return Result.success(Unit)
        }

        logger.log("Token refresh success: ".plus(maskToken(tokenHolder.token?.refreshToken)))
        refreshPostponedReported = false
        refreshFailures = 0
        return Result.success(Unit)
    }

    /**
     * Sets and stores the token received by the login started in [epoch].
     *
     * @return false when the login has been superseded meanwhile
     */
    suspend fun setTokenAfterLogin(token: AuthToken, epoch: Long): Boolean {
        // The epoch must be the one returned by getRefreshEpoch, with that login still pending.
        if (state.value.epoch != epoch || !state.value.isLoggingIn) {
            logger.log("setTokenAfterLogin: superseded (epoch/login)")
            return false
        }

        tokenHolder.setToken(token)
        // setToken may suspend, so the epoch and login checks are repeated before persisting.
        if (state.value.epoch != epoch || !state.value.isLoggingIn) {
            logger.log("setTokenAfterLogin: superseded after setToken")
            rollbackToken(token)
            return false
        }

        tokenStore.save(null, token, "login")
        // After storing, the epoch and the identity of the held token decide whether this login
        // still owns the session.
        if (state.value.epoch != epoch || tokenHolder.token !== token) {
            logger.log("setTokenAfterLogin: discarded after store")
            rollbackToken(token)
            return false
        }

        // Clears isLoggingIn and adopts the holder's status. The final check catches a clear or a
        // new login racing with this event.
        handleEvent(Action.LoginSucceeded)
        if (state.value.epoch == epoch && tokenHolder.token === token) {
            return true
        }
        logger.log("setTokenAfterLogin: discarded after LoginSucceeded")
        rollbackToken(token)
        return false
    }

    /**
     * False when nothing is restored and storage is disabled, or when Restoring does not end
     * within 10 s. Unauthorized with storage enabled returns true.
     */
    private suspend fun awaitRestored(): Boolean {
        restoreJob?.join()
        if (getStatus() is AuthStatus.Unauthorized && !tokenStore.storage.isEnabled()) {
            return false
        }
        return awaitState(10_000L) { it !is AuthStatus.Restoring } != null
    }

    /**
     * Returns the settled status, which need not be Authorized, or null on timeout or when
     * restoration cannot finish.
     */
    suspend fun awaitAuthorized(): AuthStatus? {
        if (!awaitRestored()) {
            return null
        }
        return awaitSettled(DebugLogger.FlowType.AUTH_FLOW)
    }

    /**
     * Expired or RefreshFailed waits up to 5 s for handleEvent to move the status on, normally to
     * Refreshing, then waits for the refresh to settle. For example, Expired with the app inactive
     * starts no refresh and returns false after 5 s.
     */
    private suspend fun refreshIfNeeded(): Boolean {
        val status = getStatus()
        if (status is AuthStatus.Authorized) {
            return true
        }
        if (status is AuthStatus.Refreshing) {
            awaitSettled(DebugLogger.FlowType.OUTER_FLOW)
            return getStatus() is AuthStatus.Authorized
        }
        if (status !is AuthStatus.Expired && status !is AuthStatus.RefreshFailed) {
            return false
        }

        awaitState(5_000L) { it !is AuthStatus.Expired && it !is AuthStatus.RefreshFailed } ?: return false
        if (getStatus() is AuthStatus.Authorized) {
            return true
        }
        awaitSettled(DebugLogger.FlowType.OUTER_FLOW)
        return getStatus() is AuthStatus.Authorized
    }

    /**
     * Awaits for state to settle.
     */
    private suspend fun awaitSettled(flow: DebugLogger.FlowType): AuthStatus? {
        // Waits up to 60 s. On timeout it reports the stall and sends RefreshStuck, which clears
        // isRefreshing so callers are not blocked again by the same flag.
        val status = awaitState(AUTH_WAIT_TIMEOUT_MS) {
            it !is AuthStatus.Refreshing && it !is AuthStatus.Restoring
        }
        if (status == null) {
            val capture = getLogState()
            logger.log("Token refreshing or restoring is stuck for ".plus(flow.label))
            logger.report(
                TokenManagerException.WaitTimeout("Token refresh/restore wait timed out", null),
                Arrays.asList("RefreshStuck", flow.label),
                capture,
            )
            handleEvent(Action.RefreshStuck)
        }
        return status
    }

    private companion object {

        /**
         * Used by awaitSettled; ACTION_REFRESH_TOKEN names the refresh transaction, and TAG
         * prefixes each status log.
         */
        const val AUTH_WAIT_TIMEOUT_MS = 60_000L
        const val ACTION_REFRESH_TOKEN = "refreshToken"
        const val TAG = "AuthTokenManagerStatus"
    }

    /**
     * Events handled by [handleEvent]
     */
    sealed class Action(val name: String) {

        /**
         * The only action handleEvent acts on before taking the mutex, when isActive is true.
         */
        class AppActiveChanged(val isActive: Boolean) :
            Action("AppActiveChanged")

        object ForceRefreshRequested :
            Action("ForceRefreshRequested")

        object LoginStarted :
            Action("LoginStarted")

        object LoginSucceeded :
            Action("LoginSucceeded")

        object RefreshFinished :
            Action("RefreshFinished")

        object RefreshPostponed :
            Action("RefreshPostponed")

        object RefreshStuck :
            Action("RefreshStuck")

        object RestoringFailed :
            Action("RestoringFailed")

        object RestoringStarted :
            Action("RestoringStarted")

        object SessionCleared :
            Action("SessionCleared")

        /**
         * Sent by the TokenHolder callback. A status carrying a token other than the held object
         * is ignored.
         */
        class TokenStatusChanged(
            val status: TokenStatus
        ) : Action("TokenStatusChanged")
    }

    /**
     * The defaults describe an inactive app with no token at epoch 0, so no refresh starts until
     * AppActiveChanged(true).
     */
    data class RefreshTokenState(
        val isAppActive: Boolean = false,
        val isRefreshing: Boolean = false,
        val isRestoring: Boolean = false,
        val isLoggingIn: Boolean = false,
        val isForceRefreshNeeded: Boolean = false,
        val isRefreshFailed: Boolean = false,
        val tokenStatus: TokenStatus = TokenStatus.None,
        val epoch: Long = 0L,
    )

    /**
     * Resolves the store, connectivity and logger each time invoke is called.
     */
    class Factory(
        storeProvider: TokenStore.Factory,
        apiProvider: ProviderSupplier<TokenRefresher>,
        connectivityProvider: CoreProviders.ConnectivityProvider,
        loggerProvider: ProviderSupplier<DebugLogger>,
    ) : Provider<AuthTokenManager> {
        private val storeProvider: Provider<TokenStore> = storeProvider
        private val apiProvider: Provider<TokenRefresher> = apiProvider
        private val connectivityProvider: Provider<Connectivity> = connectivityProvider
        private val loggerProvider: Provider<DebugLogger> = loggerProvider

        override fun invoke(): AuthTokenManager {
            val store = storeProvider.invoke()
            val api = apiProvider
            @Suppress("UNCHECKED_CAST")
            val lazyApi: Lazy<TokenRefresher> =
                if (api is Lazy<*>) api as Lazy<TokenRefresher> else ProviderSupplier(api)
            val connectivity = connectivityProvider.invoke()
            val logger = loggerProvider.invoke()
            return AuthTokenManager(
                store,
                lazyApi,
                connectivity,
                logger
            )
        }
    }
}
