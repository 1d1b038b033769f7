/*
 * Manages the login session: it restores a stored token, logs in and refreshes through the token
 * state machine, saves the token as JSON in secure storage, and tells listeners when the auth
 * state changes. login and refreshToken each create their work as a Deferred under a shared mutex,
 * and callers await it through awaitResultSafely. Clearing actions run through
 * withTimeoutProtection, which uses the same mutex and a single timeoutJob. The current token
 * lives in tokenHolder, and that is what gets serialized.
 */
package com.pellaza.authData.interactor

import com.pellaza.appInfoUtils.IAppInitializationStatusHolder
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.coroutines.cancelIfActive
import com.pellaza.archBase.coroutines.isJobActive
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.TaggedDLogger
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenStateMachine.ITokenStateMachine
import com.pellaza.authData.token.tokenStateMachine.State
import com.pellaza.authData.token.tokenStateMachine.TokenEvent
import com.pellaza.coreSecurity.DecodeErrorResult
import com.pellaza.coreSecurity.DecodeSuccessResult
import com.pellaza.coreSecurity.ISecureStorage
import dagger.Lazy
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * tokenStateMachine is a Lazy, so it is resolved through get() at each use.
 */
internal class AuthInteractor(
    private val tokenStateMachine: Lazy<ITokenStateMachine>,
    private val appInitStatusHolder: IAppInitializationStatusHolder,
    private val authNavigator: IAuthNavigator,
    private val authContract: AuthInteractorContract,
    private val tokenHolder: ITokenHolder,
    private val authRepository: Lazy<IAuthRepository>,
    private val secureStorage: ISecureStorage,
    private val json: Json
) : IAuthInteractor {

    private val logger = TaggedDLogger()

    /**
     * Holds the last job launched by withTimeoutProtection. It is read and replaced only under
     * mutex.
     */
    private var timeoutJob: Job? = null
    /**
     * Holds the latest login work so that a new login can cancel it.
     */
    private var loginDeferred: Deferred<Result<Unit>>? = null
    /**
     * Holds the latest refresh work so that concurrent callers can join it instead of starting
     * another.
     */
    private var refreshDeferred: Deferred<Result<Unit>>? = null
    /**
     * Listeners get onAuthChanged(true) after a restore or a login, and onAuthChanged(false) after
     * a logout or a clear.
     */
    private val authListeners = ArrayList<IAuthInteractor.IAuthListener>()

    /**
     * Shared by login, refreshToken and withTimeoutProtection. It is held only while a job is
     * created or picked, not while that job runs.
     */
    private val mutex = Mutex()
    /**
     * Returned as the failure cause when the state machine stays in Refresh, so callers can tell a
     * postponed refresh from a lost session.
     */
    class TokenRefreshPostponed : Throwable()

    override fun getAuthListeners() = authListeners

    /**
     * Returns false on a storage decode error, and also when parsing the JSON throws. In that case
     * nothing reaches tokenHolder or the state machine.
     */
    override suspend fun isSessionValid(): Boolean {
        return when (
            val restoreResult = secureStorage.readSecure(
                TOKEN_DECRYPTED_KEY,
                TOKEN_ENCRYPTED_KEY
            )
        ) {
            is DecodeErrorResult -> {
                FbsLog.e(TAG) { "Token restoration failed: DecodeErrorResult" }
                false
            }
            is DecodeSuccessResult -> {
                try {
                    val restoredToken = json.decodeFromString(TokenModel.serializer(), restoreResult.decodedData)
                    tokenHolder.setToken(restoredToken)
                    tokenStateMachine.get().handleEvent(TokenEvent.Restored)
                    authContract.setCurrentUserId(restoredToken.userId)
                    // Listeners are told only after the token, the state machine and the user id
                    // are all updated.
                    authListeners.forEach { it.onAuthChanged(true) }
                    logger.d { "Token restored: $restoredToken" }
                    true
                } catch (e: SerializationException) {
                    FbsLog.e(TAG, e) { "Token restoration failed: SerializationException" }
                    false
                } catch (e: IllegalArgumentException) {
                    FbsLog.e(TAG, e) { "Token restoration failed: IllegalArgumentException" }
                    false
                }
            }
        }
    }

    /**
     * Only navigates back, on the main dispatcher. Repeated calls within the protection window
     * navigate once.
     */
    override fun completeAuth(authType: IAuthInteractor.AuthType) {
        withTimeoutProtection(Dispatchers.Main) {
            authNavigator.navigateBack()
        }
    }

    // Resets the session and then opens the authorization screen on the main thread.
    override fun forceLogout() {
        withTimeoutProtection {
            tokenStateMachine.get().handleEvent(TokenEvent.Logout)
            authContract.clearSession()
            authListeners.forEach { it.onAuthChanged(false) }
            withContext(Dispatchers.Main) {
                authNavigator.navigateToHome()
            }
        }
    }

    /**
     * Refresh and Bad states both count as not valid here.
     */
    override fun hasValidToken() = tokenStateMachine.get().state is State.Good

    override fun isRefreshInProgress() = refreshDeferred.isJobActive()

    override suspend fun login(
        header: String,
        method: IAuthInteractor.AuthMethod?
    ): Result<Unit> = coroutineScope {
        // The async is a child of this caller's coroutineScope, so login returns only after it
        // finishes.
        mutex.withLock {
            // A second login cancels the first one's Deferred. The first caller's await then
            // throws, and awaitResultSafely turns that into Result.Fail.
            loginDeferred?.apply {
                if (isJobActive()) cancelIfActive()
            }
            loginDeferred = async {
                val state = tokenStateMachine.get().handleEvent(TokenEvent.Login(header, method))
                if (state !is State.Good) {
                    // Uses the Bad state's error if there is one. Any other non-Good state fails
                    // with a plain Throwable.
                    Result.Fail((state as? State.Bad)?.error ?: Throwable())
                } else {
                    tokenHolder.token?.userId?.let(authContract::setCurrentUserId)
                    authListeners.forEach { it.onAuthChanged(true) }
                    // The nullable serializer lets a null token be written as JSON null instead of
                    // throwing.
                    secureStorage.writeSecure(
                        TOKEN_DECRYPTED_KEY,
                        json.encodeToString(TokenModel.serializer().nullable, tokenHolder.token),
                        TOKEN_ENCRYPTED_KEY
                    )
                    logger.d { "Login. Token stored: ${tokenHolder.token}" }
                    Result.Success(Unit)
                }
            }
            loginDeferred
        }.awaitResultSafely()
    }

    /**
     * Sets the flag for TOKEN_DECRYPTED_KEY to false before sending Logout. Otherwise it does the
     * same steps as forceLogout, but without navigating.
     */
    override fun clearAuth() {
        withTimeoutProtection {
            secureStorage.storeFlag(TOKEN_DECRYPTED_KEY, false)
            logger.d { "Logout. Token removed" }
            tokenStateMachine.get().handleEvent(TokenEvent.Logout)
            authContract.clearSession()
            authListeners.forEach { it.onAuthChanged(false) }
            // Makes the block return Unit, as withTimeoutProtection's block type needs.
            Unit
        }
    }

    override suspend fun refreshToken(): Result<Unit> = coroutineScope {
        mutex.withLock {
            // If caller A starts a refresh and caller B arrives while it runs, B gets A's Deferred
            // and both receive the same Result.
            if (refreshDeferred.isJobActive()) {
                refreshDeferred
            } else {
                refreshDeferred = async {
                    val stateMachine = tokenStateMachine.get()
                    // Expired is sent first, and the state returned by Refresh decides the
                    // outcome.
                    stateMachine.handleEvent(TokenEvent.Expired)
                    when (val newState = stateMachine.handleEvent(TokenEvent.Refresh)) {
                        is State.Good -> {
                            secureStorage.writeSecure(
                                TOKEN_DECRYPTED_KEY,
                                Json.encodeToString(TokenModel.serializer().nullable, tokenHolder.token),
                                TOKEN_ENCRYPTED_KEY
                            )
                            logger.d { "Refresh success. Token stored: ${tokenHolder.token}" }
                            Result.Success(Unit)
                        }
                        is State.Refresh -> {
                            logger.d { "Refresh fail. Token will be refreshed later." }
                            Result.Fail(TokenRefreshPostponed())
                        }
                        is State.Bad -> {
                            val error = newState.error
                            // A Bad refresh sets the stored flag to false, so the session is not
                            // restored from storage.
                            secureStorage.storeFlag(TOKEN_DECRYPTED_KEY, false)
                            logger.d { "Refresh fail. Token removed" }
                            FbsLog.e(TAG, error) { "Refresh fail. Token removed" }
                            Result.Fail(error ?: Throwable())
                        }
                    }
                }
                refreshDeferred
            }
        }.awaitResultSafely()
    }

    /**
     * Reports whether secure storage has TOKEN_DECRYPTED_KEY, as given by hasKey.
     */
    override fun getBiometricEnabled(): Boolean? = secureStorage.hasKey(TOKEN_DECRYPTED_KEY)

    /**
     * A null receiver, a thrown exception or a cancellation all give Result.Fail(Throwable()).
     * Callers therefore always get a Result and never an exception.
     */
    private suspend fun Deferred<Result<Unit>>?.awaitResultSafely(): Result<Unit> {
        return runCatching { this?.await() }
            .getOrNull() ?: Result.Fail(Throwable())
    }

    /**
     * Serializes protected actions. While an earlier one is running or within 200 ms after it
     * ends, a new call runs nothing and only joins the existing job. Rapid repeat calls, such as
     * double taps or logout plus forced logout, therefore collapse into one.
     */
    private fun withTimeoutProtection(
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        block: suspend () -> Unit
    ) = GlobalScope.launch {
        // Example: a call at 0 ms whose block takes 50 ms keeps the job active until about 250 ms.
        // A call at 100 ms then just joins that job, while a call at 300 ms launches a new one.
        mutex.withLock {
            if (!timeoutJob.isJobActive()) {
                timeoutJob = launch(dispatcher) {
                    block()
                    delay(200L)
                }
            }
            timeoutJob
        }?.join()
    }

    companion object {

        /**
         * Used as the tag for error logs through FbsLog.
         */
        private const val TAG = "LogoutCheck"
        private const val TOKEN_DECRYPTED_KEY = "26e68c52bc554c1da9f04535"
        private const val TOKEN_ENCRYPTED_KEY = "6400a8234870317c85d4ad3e"
    }
}
