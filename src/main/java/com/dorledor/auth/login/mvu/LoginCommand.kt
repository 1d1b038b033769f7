/*
 * Work the update asks for: sign in with the given credentials, or start the retry timer.
 */
package com.dorledor.auth.login.mvu

sealed interface LoginCommand {
    class Authorize(val email: String, val password: String, val rememberMe: Boolean) : LoginCommand
    object StartTimer : LoginCommand
}
