/*
 * One-shot outputs of the update: a toast message, or navigation carrying the phone number.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu

internal sealed interface ChangePhoneNumberEffect {
    data class ShowToast(val message: String) : ChangePhoneNumberEffect
    data class NavigateToEnterConfirmationCode(val phoneNumber: String) : ChangePhoneNumberEffect
}
