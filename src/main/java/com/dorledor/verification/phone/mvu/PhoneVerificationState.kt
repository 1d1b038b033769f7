package com.dorledor.verification.phone.mvu

import androidx.compose.ui.text.input.TextFieldValue

/**
 * The phone verification screen: the number to send a code to, then the code sent to it.
 */
sealed interface PhoneVerificationState {

    data object Loading : PhoneVerificationState

    data class EnterPhoneNumber(
        val phoneNumber: TextFieldValue = TextFieldValue(),
        val isLoading: Boolean = false,
    ) : PhoneVerificationState

    /**
     * [refreshTimerFormatted] is the time left before a new code may be asked for, null when none.
     */
    data class EnterConfirmationCode(
        val phoneNumber: String = "",
        val refreshTimerFormatted: String? = null,
        val code: String = "",
        val isLoading: Boolean = false,
        val error: String? = null,
    ) : PhoneVerificationState

    data object PhoneVerificationCompleted : PhoneVerificationState
}
