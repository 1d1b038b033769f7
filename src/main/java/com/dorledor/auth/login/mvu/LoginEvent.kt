/*
 * Non-UI inputs to the login store: retry-timer signals, the initial email, validation errors and
 * authorization outcomes. The user's actions extend this interface separately in LoginUiEvent.
 */
package com.dorledor.auth.login.mvu

import com.dorledor.userData.model.UserResponse

sealed interface LoginEvent {
    object LoginRetryTimer : LoginEvent
    object HideTimer : LoginEvent
    object ShowTimer : LoginEvent
    object EndTimer : LoginEvent

    class Init(val email: String) : LoginEvent
    class LoginInputFailed(val emailError: String?, val passwordError: String?) : LoginEvent

    class UpdateTimerText(val text: String) : LoginEvent
    class LoginCompleted(val user: UserResponse) : LoginEvent

    class LoginFailed(val message: String) : LoginEvent
}
