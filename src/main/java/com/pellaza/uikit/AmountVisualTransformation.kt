/*
 * Shows the raw amount with the grouping separators of the given DecimalFormat, while the stored
 * text keeps only digits and the decimal separator. The integer part is reformatted and the
 * fraction is appended unchanged. One pass over the shown text then builds two lookup lists that
 * map cursor offsets between the raw and shown strings, skipping grouping characters.
 */
package com.pellaza.uikit

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import java.math.BigDecimal
import java.text.DecimalFormat

class AmountVisualTransformation(
    private val decimalFormat: DecimalFormat,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        var sourceText = text.text
        val delimiter = decimalFormat.decimalFormatSymbols.decimalSeparator
        val groupingSeparator = decimalFormat.decimalFormatSymbols.groupingSeparator

        val splitBySeparator = sourceText.split(delimiter)
        val hasDecimal = sourceText.contains(delimiter)

        if (sourceText.isNotEmpty() && splitBySeparator.size == 1) {
            sourceText = decimalFormat.format(BigDecimal(splitBySeparator.first()))
            if (hasDecimal) {
                sourceText += delimiter
            }
        } else if (splitBySeparator.size == 2) {
            // "12." splits into ["12", ""], so this branch keeps a trailing separator with an
            // empty fraction.
            sourceText = "${decimalFormat.format(BigDecimal(splitBySeparator.first()))}$delimiter${splitBySeparator[1]}"
        }

        val originalToTransformedOffsets = mutableListOf<Int>()
        val transformedToOriginalOffsets = mutableListOf<Int>()
        var outPos = 0
        var separatorCount = 0
        // For shown "1,234" this yields originalToTransformed [0,2,3,4] and transformedToOriginal
        // [0,0,1,2,3], so raw offset 1 lands after the comma.
        for (c in sourceText) {
            if (groupingSeparator == c) {
                separatorCount++
            } else {
                originalToTransformedOffsets.add(outPos)
            }
            transformedToOriginalOffsets.add(outPos - separatorCount)
            outPos++
        }
        // Appends end-of-text entries, giving sizes raw length + 1 and shown length + 1, so a
        // cursor after the last character maps too. Empty text yields [0] in both.
        originalToTransformedOffsets.add(originalToTransformedOffsets.lastOrNull()?.plus(1) ?: 0)
        transformedToOriginalOffsets.add(transformedToOriginalOffsets.lastOrNull()?.plus(1) ?: 0)

        return TransformedText(
            AnnotatedString(sourceText),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    return originalToTransformedOffsets[offset]
                }

                override fun transformedToOriginal(offset: Int): Int {
                    return transformedToOriginalOffsets[offset]
                }
            },
        )
    }
}
