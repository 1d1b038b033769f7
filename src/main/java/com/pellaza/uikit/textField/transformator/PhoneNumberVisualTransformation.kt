/*
 * Formats phone input for display in a Compose text field while the stored text stays raw. When a
 * pattern was supplied and the text starts with '+' and the country code, libphonenumber parses
 * the whole number and formats it by that pattern. Otherwise the shared as-you-type formatter is
 * cleared and fed the input one character at a time. Either result goes with the raw text to
 * createTransformation, which aligns the two into offset tables read by the returned
 * OffsetMapping.
 */
package com.pellaza.uikit.textField.transformator

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.annotation.VisibleForTesting
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonemetadata

/**
 * Visual transformation that formats input starting with the country code using the given [pattern].
 *
 * When the pattern is not set, or the input does not start with the country code, free typing using
 * [AsYouTypeFormatter] is used.
 */
class PhoneNumberVisualTransformation(
    private val phoneNumberUtil: PhoneNumberUtil,
    private val countryCode: String,
    pattern: PhoneNumberPattern?,
    private val addPlusPrefix: Boolean
) : VisualTransformation {
    /**
     * Stateful and reused across filter calls, so the free-typing path must clear it before each
     * run.
     */
    private val asYouTypeFormatter = phoneNumberUtil.getAsYouTypeFormatter(countryCode)

    /**
     * Null when no pattern is given, which turns off the pattern path; otherwise it carries the
     * regex source and format string into a libphonenumber NumberFormat.
     */
    private val numberFormat = pattern?.let {
        Phonemetadata.NumberFormat.Builder().apply {
            setPattern(it.pattern.pattern())
            setFormat(it.format)
        }
    }

    /**
     * Holds the display string plus one offset table per direction, each with a final entry for
     * the end of its text.
     */
    @VisibleForTesting
    data class Transformation(
        val formatted: String?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>
    )

    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text
        val transformation =
            if (numberFormat != null && originalText.startsWith("+$countryCode")) {
                val formatted = try {
                    val number = phoneNumberUtil.parse(originalText, countryCode)
                    phoneNumberUtil.formatByPattern(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL, listOf(numberFormat))
                } catch (e: NumberParseException) {
                    // A parse failure leaves the text unformatted except for a space inserted
                    // after the leading '+'.
                    originalText.replace("+$countryCode", "+ $countryCode")
                }
                createTransformation(formatted, originalText)
            } else {
                // Index of the character just before the selection end; the character held when
                // the loop passes it is fed with inputDigitAndRememberPosition.
                val cursorIndex = Selection.getSelectionEnd(text) - 1
                asYouTypeFormatter.clear()
                // Each non-separator is held back and fed when the next one arrives, and the last
                // is fed after the loop so its return value is the final text; 0 means nothing is
                // held, and '+' is pre-held when addPlusPrefix is set and the text lacks one.
                var lastNonSeparator: Char =
                    if (addPlusPrefix && originalText.firstOrNull() != '+') '+' else 0.toChar()
                var hasSelection = false
                var formatted: String? = null
                originalText.forEachIndexed { index, c ->
                    if (PhoneNumberUtils.isNonSeparator(c)) {
                        if (lastNonSeparator != 0.toChar()) {
                            formatted = if (hasSelection) {
                                asYouTypeFormatter.inputDigitAndRememberPosition(lastNonSeparator)
                            } else {
                                asYouTypeFormatter.inputDigit(lastNonSeparator)
                            }
                            hasSelection = false
                        }
                        lastNonSeparator = c
                    }
                    if (index == cursorIndex) {
                        hasSelection = true
                    }
                }
                // If no character was ever held, formatted is still null, so empty input with no
                // '+' prefix shows "" and both tables are [0].
                val phoneNumberString = if (lastNonSeparator != 0.toChar()) {
                    if (hasSelection)
                        asYouTypeFormatter.inputDigitAndRememberPosition(lastNonSeparator)
                    else
                        asYouTypeFormatter.inputDigit(lastNonSeparator)
                } else {
                    formatted
                }
                createTransformation(phoneNumberString, originalText)
            }
        /**
         * Offsets outside a table are clamped, so positions past the last mapped character reuse
         * its final entry.
         */
        return TransformedText(
            text = AnnotatedString(transformation.formatted.orEmpty()),
            offsetMapping = object : OffsetMapping {
                /**
                 * Maps the incoming [offset] from the original text to the corresponding offset in the transformed text.
                 */
                override fun originalToTransformed(offset: Int): Int =
                    transformation.originalToTransformed
                        .get(offset.coerceIn(0, transformation.originalToTransformed.size - 1))

                /**
                 * Maps the incoming [offset] from the transformed text back to the corresponding offset in the original text.
                 */
                override fun transformedToOriginal(offset: Int): Int =
                    transformation.transformedToOriginal
                        .get(offset.coerceIn(0, transformation.transformedToOriginal.size - 1))
            }
        )
    }

    companion object {
        /**
         * Creates a [Transformation] for the given [formatted] text and [original] text.
         */
        @VisibleForTesting
        fun createTransformation(formatted: String?, original: String): Transformation {
            val originalToTransformed = mutableListOf<Int>()
            val transformedToOriginal = mutableListOf<Int>()
            // Position reached in formatted; each original character either consumes one formatted
            // character or maps to this position, e.g. original "+15" and formatted "+1 5" give
            // originalToTransformed [0,1,3,4] and transformedToOriginal [0,1,2,2,3].
            var afterLastDigit = 0
            if (formatted != null) {
                original.forEachIndexed { index, originChar ->
                    // Skip formatting characters inserted before the next matching character
                    while (true) {
                        val maskChar = formatted.getOrNull(afterLastDigit) ?: break
                        // A digit is never skipped as inserted formatting, even when it differs
                        // from the original character.
                        if (maskChar == originChar || maskChar in '0'..'9') break
                        transformedToOriginal.add(index)
                        afterLastDigit++
                    }
                    val maskChar = formatted.getOrNull(afterLastDigit)
                    originalToTransformed.add(afterLastDigit)
                    // An unmatched '0' or separator in the original consumes no formatted character
                    // and shares the next one's position.
                    if (maskChar != null && (maskChar == originChar || (originChar != '0' && PhoneNumberUtils.isNonSeparator(originChar)))) {
                        transformedToOriginal.add(index)
                        afterLastDigit++
                    }
                }
            }
            originalToTransformed.add(afterLastDigit)
            // The end of the formatted text maps one past the last original index recorded, or to
            // 0 when none was.
            transformedToOriginal.add(transformedToOriginal.lastOrNull()?.plus(1) ?: 0)
            return Transformation(formatted, originalToTransformed, transformedToOriginal)
        }
    }
}
