/*
 * Checks the amount filter and the grouping transformation. The filter drops leading zeros, puts a
 * 0 before a bare decimal point, turns empty text into 0, and rejects too many decimals or
 * letters. The grouping transformation inserts separators and must map the caret correctly in both
 * directions.
 */
package com.pellaza.uikit

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.uikit.AmountInputFilter.applyAmountFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AmountInputTest {

    /**
     * The pattern allows '.' as the decimal separator and at most 2 decimals.
     */
    private val regex = AmountInputFilter.buildAmountRegex('.', 2)

    /**
     * The filter reports an accepted value through the callback, so a null result means the input
     * was rejected; the caret defaults to the end.
     */
    private fun filter(text: String, caret: Int = text.length): TextFieldValue? {
        var result: TextFieldValue? = null
        TextFieldValue(text, TextRange(caret)).applyAmountFilter('.', regex) { result = it }
        return result
    }

    @Test
    fun amountInputIsNormalisedOrRejected() {
        // Leading zeros are dropped and the caret stays at the end: "007.5" becomes "7.5" with the
        // caret at 3.
        assertEquals(TextFieldValue("7.5", TextRange(3)), filter("007.5"))
        assertEquals(TextFieldValue("0.5", TextRange(3)), filter(".5"))
        assertEquals(TextFieldValue("0", TextRange(1)), filter(""))
        // Three decimals exceed the 2 allowed.
        assertNull(filter("1.234"))
        assertNull(filter("1a"))
    }

    @Test
    fun amountIsGroupedAndTheCaretMapsBothWays() {
        val format = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US))
        val shown = AmountVisualTransformation(format).filter(AnnotatedString("1234.5"))

        assertEquals("1,234.5", shown.text.text)
        // One comma is inserted after the first digit, so original 6 maps to 7 and original 1 maps
        // to 2; the two reverse checks undo this.
        assertEquals(7, shown.offsetMapping.originalToTransformed(6))
        assertEquals(2, shown.offsetMapping.originalToTransformed(1))
        assertEquals(6, shown.offsetMapping.transformedToOriginal(7))
        assertEquals(1, shown.offsetMapping.transformedToOriginal(2))
    }
}
