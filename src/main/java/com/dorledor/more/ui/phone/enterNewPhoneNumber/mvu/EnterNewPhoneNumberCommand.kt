/*
 * Commands the update issues for side work: load a pre-verified number, watch the resend timer, or
 * request a code.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu

sealed interface EnterNewPhoneNumberCommand {
    data object GetPreVerifiedPhoneNumber : EnterNewPhoneNumberCommand
    data object ListenResendCodeTimer : EnterNewPhoneNumberCommand
    data class RequestOtpCode(val phone: String) : EnterNewPhoneNumberCommand
}
