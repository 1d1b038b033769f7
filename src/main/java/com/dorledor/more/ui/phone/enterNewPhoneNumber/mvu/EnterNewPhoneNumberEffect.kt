/*
 * One-shot outcomes from the update: open code verification for a number, or show a message.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu

sealed interface EnterNewPhoneNumberEffect {
    data class NavigateToOtpVerification(val phoneNumber: String) : EnterNewPhoneNumberEffect
    data class ShowToast(val message: String) : EnterNewPhoneNumberEffect
}
