/*
 * Inputs to the token state machine: login with a credentials header and optional auth method,
 * expiry, logout, refresh and restore.
 */
package com.pellaza.authData.token.tokenStateMachine

import com.pellaza.authData.interactor.IAuthInteractor

sealed class TokenEvent {
    object Expired : TokenEvent()
    data class Login(
        val credentialsHeader: String,
        val method: IAuthInteractor.AuthMethod? = null
    ) : TokenEvent()
    object Logout : TokenEvent()
    object Refresh : TokenEvent()
    object Restored : TokenEvent()
}
