/*
 * Filters amount-field input: applyAmountFilter turns blank text into "0", ignores text that fails
 * the regex from buildAmountRegex, and sends text that passes through formatAmount. formatAmount
 * strips leading zeros, keeps only the first decimal separator and puts a "0" before a leading
 * separator.
 */
package com.pellaza.uikit

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

object AmountInputFilter {
    fun TextFieldValue.formatAmount(decimalSeparator: Char): TextFieldValue {
        // Removes leading zeros unless only zeros remain, so "007" becomes "7" and "000" becomes
        // "0", but "0.5" becomes ".5", which the prefix at the return restores to "0.5".
        val fixedTextSource = text.replaceFirst("^0+(?!$)".toRegex(), "")
        val startsWithSeparator = text.startsWith(decimalSeparator)

        var selectionStart = selection.start
        var selectionEnd = selection.end

        var fixedText = fixedTextSource

        if (startsWithSeparator) {
            fixedText = "0$fixedText"

            // The prepended "0" moves a collapsed cursor one step right, and a range selection
            // gets only its end extended.
            selectionStart += if (selectionStart == selectionEnd) 1 else 0
            selectionEnd += 1
        }

        val parts = fixedText.split(decimalSeparator)
        // Only the first separator is kept, later ones are dropped
        val textFormatted = if (parts.size > 1) {
            parts[0] + decimalSeparator + parts.subList(1, parts.size).joinToString("")
        } else {
            parts.joinToString("")
        }

        return copy(
            text = if (textFormatted.startsWith(decimalSeparator)) "0$textFormatted" else textFormatted,
            selection = TextRange(selectionStart, selectionEnd),
        )
    }

    fun buildAmountRegex(decimalSeparator: Char, precision: Int): Regex {
        // With '.' and precision 2 this builds ^\d*(\.\d{0,2})?$, which accepts "12", "12." and
        // "12.34" and rejects "12.345".
        return "^\\d*(\\$decimalSeparator\\d{0,$precision})?$".toRegex()
    }

    fun TextFieldValue.applyAmountFilter(
        decimalSeparator: Char,
        amountRegex: Regex,
        onValueChanged: (TextFieldValue) -> Unit,
    ) {
        if (text.isBlank()) {
            onValueChanged(
                TextFieldValue(
                    text = "0",
                    selection = TextRange(1, 1),
                ),
            )
        } else if (amountRegex.matches(text)) {
            onValueChanged(formatAmount(decimalSeparator))
        }
    }
}
