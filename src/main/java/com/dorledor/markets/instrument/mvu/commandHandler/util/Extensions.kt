package com.dorledor.markets.instrument.mvu.commandHandler.util

import com.pellaza.archBase.helpers.LocaleHelper
import java.math.BigDecimal

// Parses a number written with the app locale's grouping and decimal separators.
internal fun String.parseLocalizedDecimal(): BigDecimal? {
    val format = LocaleHelper.decimalFormat
    // Grouping separators are removed first, then the decimal separator becomes "."; text that
    // still isn't a number yields null.
    return replace(
        oldValue = format.decimalFormatSymbols.groupingSeparator.toString(),
        newValue = "",
        ignoreCase = false
    ).replace(
        oldValue = format.decimalFormatSymbols.decimalSeparator.toString(),
        newValue = ".",
        ignoreCase = false,
    ).toBigDecimalOrNull()
}
