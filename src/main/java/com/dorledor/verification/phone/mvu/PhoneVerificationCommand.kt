/*
 * The work that PhoneVerificationUpdate asks handlers to do; each handler reports its result back
 * as an event.
 */
package com.dorledor.verification.phone.mvu

sealed interface PhoneVerificationCommand {
    data object GetPhoneVerificationState : PhoneVerificationCommand
    data object ListenResendCodeTimer : PhoneVerificationCommand
    class RequestConfirmationCode(val phone: String) : PhoneVerificationCommand
    /**
     * Carries the code as entered; the update does no length or format check on it.
     */
    class ConfirmPhoneVerificationCode(val code: String) : PhoneVerificationCommand
    data object GetNewPhoneVerificationCode : PhoneVerificationCommand
    data object ClearCurrentConfirmationCode : PhoneVerificationCommand
}
