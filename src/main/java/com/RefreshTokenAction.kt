/*
 * Handles a RefreshTokenCommand by asking the token manager for its token without waiting on a
 * refresh. When a token comes back, the startup manager makes its requests.
 */
package com

class RefreshTokenAction(
    private val store: StartupManager,
    private val tokenHolder: AuthTokenManager,
) : AbstractCombinedFlow<RefreshTokenCommand, Any, Response>(RefreshTokenCommand::class, false) {
    suspend fun refreshToken(): Response {
        if (tokenHolder.awaitToken(awaitRefresh = false) != null) {
            store.makeRequests()
        }
        // The response is EmptyResponse whether or not requests were made.
        return EmptyResponse
    }

    override suspend fun performAction(input: RefreshTokenCommand): Response {
        return refreshToken()
    }

    @Keep2
    class Factory(
        private val startupManagerProvider: Provider<StartupManager>,
        private val tokenManagerProvider: Provider<AuthTokenManager>,
    ) : Provider<RefreshTokenAction> {
        /**
         * Each call resolves both providers again and builds a new action.
         */
        override operator fun invoke(): RefreshTokenAction {
            val startupManager = startupManagerProvider()
            val tokenManager = tokenManagerProvider()
            return RefreshTokenAction(startupManager, tokenManager)
        }
    }
}
