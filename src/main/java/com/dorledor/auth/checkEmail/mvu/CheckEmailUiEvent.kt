/*
 * User actions on the email screen. Because they extend CheckEmailEvent, the same update function
 * takes them alongside the command results.
 */
package com.dorledor.auth.checkEmail.mvu

sealed interface CheckEmailUiEvent : CheckEmailEvent {
    class EmailInputChanged(val email: String) : CheckEmailUiEvent
    data object ContinueClicked : CheckEmailUiEvent
    data object BackClicked : CheckEmailUiEvent
}
