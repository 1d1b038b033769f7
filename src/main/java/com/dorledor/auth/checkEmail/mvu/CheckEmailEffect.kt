/*
 * One-shot outcomes of the email step, which CheckEmailEffectsHandler carries out rather than
 * keeping them in state.
 */
package com.dorledor.auth.checkEmail.mvu

sealed interface CheckEmailEffect {
    data object NavigateToPreviousScreen : CheckEmailEffect
    class NavigateToLogin(val email: String) : CheckEmailEffect
    class NavigateToRegistration(val email: String) : CheckEmailEffect
    class ShowError() : CheckEmailEffect
}
