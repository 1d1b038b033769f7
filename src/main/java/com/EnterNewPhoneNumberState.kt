/*
 * Holds the immutable UI state for entering a new phone number; by default the input is "+" with
 * the cursor after it.
 */
package com

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

data class EnterNewPhoneNumberState(
    val phoneNumberInput: TextFieldValue = TextFieldValue("+", TextRange(1, 1)),
    val canEditNumber: Boolean = true,
    val loading: Boolean = false,
    val editNumberTimer: String? = null,
    val editNumberError: String = "",
) {

}
