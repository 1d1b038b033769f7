package com.dorledor.auth.checkEmail.mvu

import com.pellaza.uikit.button.ButtonStatus

/**
 * Empty input starts with a disabled button and no error.
 */
data class CheckEmailState(
    val inputEmail: String = "",
    val buttonStatus: ButtonStatus = ButtonStatus.Disabled,
    val error: String? = null
)

/**
 * Replaces only the button status, keeping the input and any error.
 */
fun CheckEmailState.withButtonStatus(status: ButtonStatus): CheckEmailState = copy(buttonStatus = status)
