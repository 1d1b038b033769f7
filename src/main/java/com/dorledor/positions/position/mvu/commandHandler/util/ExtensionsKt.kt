package com.dorledor.positions.position.mvu.commandHandler.util

import com.pellaza.archBase.helpers.LocaleHelper
import java.math.BigDecimal

// Strips the locale's grouping separator and normalizes its decimal separator to '.' before parsing.
fun String.parseLocalizedDecimal(): BigDecimal? {
    val symbols = LocaleHelper.decimalFormat.decimalFormatSymbols
    // The grouping separator is stripped first. In locales that group with '.', doing it
    // afterwards would also erase the new decimal point.
    return this.replace(symbols.groupingSeparator.toString(), "")
        .replace(symbols.decimalSeparator.toString(), ".")
        .toBigDecimalOrNull()
}
