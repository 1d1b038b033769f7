/*
 * One-shot outcomes emitted alongside state: three navigation targets, a success notice, and an
 * error message to show.
 */
package com.dorledor.password.main.mvu

sealed interface PasswordEffect {
    object NavigateBack : PasswordEffect
    object NavigateToGetNewLinkScreen : PasswordEffect
    object NavigateBackSuccessPasswordChange : PasswordEffect
    object ShowSuccess : PasswordEffect
    class ShowError(val message: String) : PasswordEffect
}
