/*
 * Inputs to the update: startup, number loaded, and the OTP request's success, or its failure with
 * a message.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu

internal sealed interface ChangePhoneNumberEvent {
    object Init : ChangePhoneNumberEvent
    class OnPhoneNumberReady(val phoneNumber: String) : ChangePhoneNumberEvent
    object OtpCodeRequested : ChangePhoneNumberEvent
    class OtpCodeRequestError(val message: String) : ChangePhoneNumberEvent
}
