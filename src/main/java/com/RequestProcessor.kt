/*
 * Maps a Request to a Response in two steps. It first gets a session by invoking sessionConfig on
 * the main dispatcher, then calls apiClient with that session on the IO dispatcher. The factory
 * builds a processor from three providers, one for each constructor dependency.
 */
package com

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestProcessor(
    @JvmField val sessionConfig: BiometricAuthenticator,
    @JvmField val apiClient: ApiClient,
    @JvmField val analytics: Analytics,
) : AbstractMapper<Request, Any, Response>(Request::class, false) {

    @GeneratedFactory
    class RequestProcessorFactory(
        configProvider: DependencyProvider<BiometricAuthenticator>,
        clientProvider: DependencyProvider<ApiClient>,
        analyticsProvider: DependencyProvider<Analytics>,
    ) : Provider<RequestProcessor> {
        @JvmField
        val configProvider: Provider<BiometricAuthenticator> = configProvider
        @JvmField
        val clientProvider: Provider<ApiClient> = clientProvider
        @JvmField
        val analyticsProvider: Provider<Analytics> = analyticsProvider

        override fun invoke() =
            RequestProcessor(
                configProvider.invoke(),
                clientProvider.invoke(),
                analyticsProvider.invoke(),
            )
    }

    override suspend fun transform(input: Request): Response {
        // The input request is ignored, so every transform runs the same session-then-API
        // sequence.
        return process()
    }

    suspend fun process(): Response {
        // The session has to be obtained on Main and must finish first, because it is the argument
        // of the IO call.
        val session = withContext(Dispatchers.Main) {
            sessionConfig()
        }
        return withContext(Dispatchers.IO) {
            apiClient(session)
        }
    }
}
