/*
 * Parses a number typed in the current locale's format into a BigDecimal, and returns null when
 * the cleaned text is not a valid number.
 */
package com.dorledor.utils.trading

import com.pellaza.archBase.helpers.LocaleHelper
import java.math.BigDecimal

fun parseLocalizedDecimal(input: String): BigDecimal? {
    val symbols = LocaleHelper.decimalFormat.decimalFormatSymbols
    val groupingSeparator = symbols.groupingSeparator.toString()
    val decimalSeparator = symbols.decimalSeparator.toString()

    // Grouping separators must be stripped before the decimal separator is swapped. For example,
    // with '.' for grouping and ',' for decimals, "1.234,5" becomes "1234,5" and then "1234.5".
    val posixLikeInput = input
        .replace(groupingSeparator, "")
        .replace(decimalSeparator, ".")

    return posixLikeInput.toBigDecimalOrNull()
}
