/*
 * Events fed into the update: the initial trigger and the results of commands, such as the
 * pre-verified number, timer ticks, and code sent or failed.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu

import androidx.compose.ui.text.input.TextFieldValue

sealed interface EnterNewPhoneNumberEvent {
    data object Init : EnterNewPhoneNumberEvent
    data class SetPreVerifiedPhoneNumber(val phoneNumber: TextFieldValue) : EnterNewPhoneNumberEvent
    /**
     * A null timer means the countdown is over and the number may be edited again.
     */
    data class UpdateResendCodeTimer(val timer: String?) : EnterNewPhoneNumberEvent
    data object OtpCodeSent : EnterNewPhoneNumberEvent
    data class OtpCodeSentError(val errorMessage: String) : EnterNewPhoneNumberEvent
}
