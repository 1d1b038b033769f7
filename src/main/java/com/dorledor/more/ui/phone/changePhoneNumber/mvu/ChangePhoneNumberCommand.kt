/*
 * Side tasks the update can request: loading the number, or requesting an OTP code.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu

internal sealed interface ChangePhoneNumberCommand {
    data object GetPhoneNumber : ChangePhoneNumberCommand
    data object RequestOtpCode : ChangePhoneNumberCommand
}
