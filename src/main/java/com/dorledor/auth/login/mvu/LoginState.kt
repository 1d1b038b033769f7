/*
 * Immutable login screen state: field values and errors, retry-timer flags and text, and the
 * button status, which starts Disabled. With all defaults it is the state the view model starts
 * from.
 */
package com.dorledor.auth.login.mvu

import com.pellaza.uikit.button.ButtonStatus

data class LoginState constructor(
    val emailValue: String = "",
    val passwordValue: String = "",
    val emailError: String? = null,
    val passwordError: String? = null,
    val isTimerActive: Boolean = false,
    val timerText: String? = null,
    val showTimer: Boolean = false,
    val buttonStatus: ButtonStatus = ButtonStatus.Disabled
)
