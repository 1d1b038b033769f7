/*
 * Screen state; loading stays true while an OTP request is pending.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu

internal data class ChangePhoneNumberState(
    val number: String = "",
    val loading: Boolean = false,
)
