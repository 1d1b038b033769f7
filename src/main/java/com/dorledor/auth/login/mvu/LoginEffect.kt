/*
 * One-off actions the screen carries out once, through LoginEffectsHandler: show an error message
 * or navigate.
 */
package com.dorledor.auth.login.mvu

import com.dorledor.userData.model.UserResponse

sealed interface LoginEffect {
    class ShowError(val message: String) : LoginEffect
    data object NavigateToPreviousScreen : LoginEffect
    class NavigateToNext(val user: UserResponse) : LoginEffect
    class NavigateToForgotPassword(val email: String): LoginEffect
}
