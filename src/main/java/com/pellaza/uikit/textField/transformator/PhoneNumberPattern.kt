/*
 * Pairs a phone number regex with the format string it produces.
 */
package com.pellaza.uikit.textField.transformator

import androidx.compose.runtime.Immutable
import java.util.regex.Pattern

@Immutable
data class PhoneNumberPattern(
    val pattern: Pattern,
    val format: String
)
