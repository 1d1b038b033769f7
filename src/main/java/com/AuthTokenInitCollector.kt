/*
 * Forwards the user's authorised flag to the token manager as an app-active event.
 */
package com

class AuthTokenInitCollector(
    val tokenManager: AuthTokenManager,
) {
    suspend operator fun invoke(isUserAuthorised: Boolean) {
        tokenManager.handleEvent(AuthTokenManager.Event.AppActiveChanged(active = isUserAuthorised))
    }
}
