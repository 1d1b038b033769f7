/*
 * Adds a user-language header and a bearer access token to each outgoing gRPC request before
 * passing it on. The token is read from the session store by blocking on a coroutine, and a
 * missing token fails the call as UNAUTHENTICATED. A refresh callback is registered as send
 * listener, told whether this is a first attempt. TokenClientFactory resolves the lazy store only
 * when building an interceptor.
 */
package com

import java.util.Locale

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * [Interceptor] for injecting auth token to Grpc calls.
 */
internal class GrpcTokenInterceptor(
    private val sessionStore: SessionStore,
    private val config: AuthSessionManager,
    private val authRepository: AuthRepository
) : Interceptor {

    private val logger = ConditionalLogger("Grpc/Token", true)

    override fun intercept(request: ChainedRequest, responses: Flow<Any?>): Flow<Any?> {
        val headers = request.requestHeaders
        var language = Locale.getDefault().language
        // A default language of "in" goes out as "id" and "fil" as "tl"; others pass unchanged.
        when (language) {
            "in" -> {
                language = "id"
            }
            "fil" -> {
                language = "tl"
            }
            else -> {
                // no-op
            }
        }
        headers.setHeader("User-Language", language)
        // While a refresh runs, the request proceeds without the token header or refresh listener.
        if (authRepository.tokenRefresher.isRefreshing) {
            return request.proceed(responses)
        }
        // The marker header's presence means a retry; it is removed before the request proceeds.
        val isFirstAttempt =
            headers[Headers.HeaderKey("X-Internal-Token-Already-Refreshed", Headers.ASCII_MARSHALLER)] == null
        if (!isFirstAttempt) {
            headers.removeHeader("X-Internal-Token-Already-Refreshed")
        }
        val url = request.transport.url
        val token = runBlocking(EmptyCoroutineContext) {
            sessionStore.currentToken()
        } ?: throw GrpcStatus.UNAUTHENTICATED.withDescription("No auth token").asException()
        token.accessToken?.let { headers.setHeader("Authorization", "Bearer $it") }
        logger.log(TokenLogEntry(url, token))
        val refreshCallback = RefreshCallback(this, isFirstAttempt, token, request, url)
        request.addSendListener(refreshCallback)
        val flow = request.proceed(responses)
        // Response errors are rethrown unchanged after a ResponseCallback is built for the
        // request.
        return flow.catch {
            ResponseCallback(
                request
            )
            throw it
        }
    }

    class TokenClientFactory(
        private val sessionProvider: Provider<AuthSessionManager>,
        private val authProvider: Provider<AuthRepository>,
        private val lazyStore: Lazy<SessionStore>
    ) : Provider<GrpcTokenInterceptor> {

        override fun invoke(): GrpcTokenInterceptor {
            return GrpcTokenInterceptor(
                lazyStore.value,
                sessionProvider.invoke(),
                authProvider.invoke()
            )
        }
    }
}
