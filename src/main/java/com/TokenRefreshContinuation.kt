/*
 * Blocks the calling thread until config yields a refreshed token for forToken.
 */
package com

import kotlinx.coroutines.runBlocking

internal fun TokenGrpcInterceptor.waitForValidTokenAndForceRefreshIfNeeded(
    forToken: AuthToken,
): AuthToken = runBlocking { config.awaitRefreshedToken(forToken) }
