/*
 * Wraps a gRPC client call so that auth and language headers are attached before it starts, and an
 * expired local token is refreshed synchronously first. If the server closes the call with a
 * token-expired status, the token is refreshed and the whole request is replayed once on a new
 * delegate call from the factory. Sent messages, the count of outstanding requested messages and
 * the half-close flag are recorded as the caller uses the call, so the retry can repeat them in
 * the same order. When a refresh yields no new token, the server auth error callback may force a
 * logout.
 */
package com.pellaza.authData.token.interceptor

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.TaggedDLogger
import com.pellaza.archBase.log.logPrefix
import com.pellaza.authData.interactor.AuthInteractor
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.fbscore.utils.FbsLanguage
import com.pellaza.grpc.ClientCallListener
import io.grpc.ClientCall
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.Metadata
import io.grpc.Status
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

internal class MutableForwardingClientCall<ReqT, RespT>(
    private val tag: String?,
    private val authInteractor: IAuthInteractor,
    private val tokenHolder: ITokenHolder,
    private val statusAnalyzer: IGrpcStatusAnalyzer,
    private val delegateCallFactory: () -> ClientCall<ReqT, RespT>
) : ForwardingClientCall<ReqT, RespT>() {
    private val logger = TaggedDLogger()
    /**
     * Replaced by a new call from the factory when the request is retried with a refreshed token.
     */
    @Volatile
    private var delegateCall = delegateCallFactory()
    /**
     * Every outgoing message, kept so a retry can resend them in their original order; iteration
     * over this copy-on-write list walks a snapshot, so adds from another thread do not disturb a
     * replay.
     */
    private val sentMessages = CopyOnWriteArrayList<ReqT>()
    /** Messages requested and not yet delivered, asked again of the retried call. */
    private val requestedMessages = AtomicInteger()
    /**
     * Once set, a retry also half-closes the replayed call after resending the messages.
     */
    @Volatile
    private var halfClosed = false

    override fun start(responseListener: Listener<RespT>, headers: Metadata) {
        // The non-short-circuit `or` calls both checks. An expired token is refreshed only when
        // there is a valid token or a refresh already running.
        val hasAuthData = authInteractor.hasValidToken() or authInteractor.isRefreshInProgress()
        val mutatedHeaders = if (tokenHolder.isExpired() && hasAuthData) {
            logger.d { "$tag Token is expired! Refresh old: ${tokenHolder.token?.accessToken?.let { "***" }}" }
            // Blocks the calling thread until the refresh finishes or the 30 s timeout in
            // attachRefreshedToken ends it.
            runBlocking {
                headers.attachRefreshedToken()
                .also {
                    logger.d { "$tag Token refreshed new: ${tokenHolder.token?.accessToken?.let { "***" }}" }
                }
            }
        } else {
            headers.attachAuthHeaders()
        }

        // Added on every path, whether or not an auth header could be attached.
        mutatedHeaders.put(USER_LANGUAGE_KEY, FbsLanguage.languageCode)

        logger.d { "$tag Start with token: ${tokenHolder.token?.accessToken?.let { "***" }}" }

        startWithAuthErrorHandling(
            call = delegate(),
            listener = object : ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {
                override fun onMessage(message: RespT) {
                    // Keeps the count to messages still owed, so a retry asks only for the rest:
                    // after request(3) and one delivered message, the retry requests 2.
                    requestedMessages.decrementAndGet()
                    super.onMessage(message)
                }
            },
            metadata = mutatedHeaders,
            onServerAuthError = {
                logger.d { "User logged in on another device! Logout" }
                if (tokenHolder.token != null) {
                    // triggers logout only if the user was really logged in
                    authInteractor.forceLogout() // communicate to interested modules
                }
            }
        )
    }

    /**
     * ForwardingClientCall forwards every call through this method, so once a retry replaces
     * delegateCall, later sendMessage, request and halfClose calls reach the new call.
     */
    public override fun delegate(): ClientCall<ReqT, RespT> {
        return delegateCall
    }

    override fun sendMessage(message: ReqT) {
        sentMessages.add(message)
        super.sendMessage(message)
    }

    override fun request(numMessages: Int) {
        requestedMessages.addAndGet(numMessages)
        super.request(numMessages)
    }

    override fun halfClose() {
        halfClosed = true
        super.halfClose()
    }

    /**
     * Returns the same Metadata object. It is changed only on success; a failure that is not a
     * postponement forces logout, and a timeout (null) leaves the headers as they were.
     */
    private suspend fun Metadata.attachRefreshedToken() = also {
        when (val result = withTimeoutOrNull(30000L) { authInteractor.refreshToken() }) {
            is Result.Success -> attachAuthHeaders()
            is Result.Fail -> {
                if (result.cause !is AuthInteractor.TokenRefreshPostponed) {
                    logger.d { "Token refresh failed! Logout" }
                    authInteractor.forceLogout()
                }
            }
            null -> Unit
        }
    }

    /**
     * With no access token the headers are left untouched. Metadata can hold several values per
     * key, so old values are discarded first, otherwise a stale token would be sent alongside the
     * new one.
     */
    private fun Metadata.attachAuthHeaders() = also {
        tokenHolder.token?.accessToken?.let { accessToken ->

            discardAll(X_OAUTH_TOKEN_KEY)
            discardAll(AUTHORIZATION_KEY)

            put(X_OAUTH_TOKEN_KEY, accessToken)
            put(AUTHORIZATION_KEY, "Bearer $accessToken")
        }
    }

    /**
     * canRetry is true for the first start and false for the replayed call, so each start retries
     * at most once.
     */
    private fun startWithAuthErrorHandling(
        call: ClientCall<ReqT, RespT>,
        listener: Listener<RespT>,
        metadata: Metadata,
        canRetry: Boolean = true,
        onServerAuthError: () -> Unit
    ) {
        val callListenerWithErrorHandling = object : ClientCallListener<RespT>(listener) {
            override fun onClose(status: Status?, trailers: Metadata?) {
                val logCallResult = {
                    "${logPrefix()} Client call method $tag error => ${status?.code}: ${status?.description}"
                }
                // Every non-OK close is logged, not only auth failures.
                if (status?.isOk != true) {
                    FbsLog.d { logCallResult() }
                }
                when {
                    // OK statuses and errors other than token expiry pass straight through to the
                    // caller's listener.
                    status?.isOk == true || !statusAnalyzer.isTokenExpiredError(status) -> {
                        listener.onClose(status, trailers)
                    }
                    else -> {
                        /**
                         * we got unauthenticated status in server response, and maybe our local
                         * token is expired
                         */
                        val original = metadata.get(X_OAUTH_TOKEN_KEY)
                        // The original token is read before refreshing because the refresh mutates
                        // this same metadata object.
                        val newHeader = if (canRetry) {
                            /**
                             * try to refresh token synchronously during the interrupted request,
                             * if new token was got successfully, reuse original request
                             */
                            runBlocking { metadata.attachRefreshedToken() }
                        } else {
                            // this call was already retried with a refreshed token
                            null
                        }
                        when {
                            // Metadata is refreshed in place, so an unchanged token means the
                            // refresh failed, timed out or was postponed. Only a changed token
                            // leads to one retry on a new call from the factory, and that retry
                            // runs with canRetry false.
                            newHeader == null || newHeader.get(X_OAUTH_TOKEN_KEY) == original -> {
                                // refresh token failed, let other module handle
                                onServerAuthError()
                                // The caller sees the original auth error status after the
                                // callback runs.
                                listener.onClose(status, trailers)
                            }
                            else -> {
                                // token refreshed successfully, reuse request
                                val retryCall = delegateCallFactory()
                                // Assigned before the replay so that calls forwarded through
                                // delegate() from now on reach the retry call.
                                delegateCall = retryCall
                                startWithAuthErrorHandling(retryCall, listener, newHeader, false, onServerAuthError)
                                // Replays in gRPC order: request first, then messages, then
                                // half-close. A count of zero or less skips the request.
                                requestedMessages.get().takeIf { it > 0 }?.let(retryCall::request)
                                sentMessages.forEach { retryCall.sendMessage(it) }
                                if (halfClosed) retryCall.halfClose()
                            }
                        }
                    }
                }
            }
        }
        call.start(callListenerWithErrorHandling, metadata)
    }

    private companion object {
        /**
         * The raw token goes under this key, and the same token with a "Bearer " prefix goes under
         * Authorization.
         */
        val X_OAUTH_TOKEN_KEY = Metadata.Key.of(
            "x-oauth-token",
            Metadata.ASCII_STRING_MARSHALLER)
        val AUTHORIZATION_KEY = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER)
        val USER_LANGUAGE_KEY = Metadata.Key.of("User-Language", Metadata.ASCII_STRING_MARSHALLER)
    }
}
