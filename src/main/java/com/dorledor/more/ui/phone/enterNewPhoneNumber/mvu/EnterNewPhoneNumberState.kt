/*
 * Screen state that the update produces from events.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

data class EnterNewPhoneNumberState(
    val phoneNumberInput: TextFieldValue = TextFieldValue("+", TextRange(1)),
    val canEditNumber: Boolean = true,
    val loading: Boolean = false,
    val editNumberTimer: String? = null,
)
