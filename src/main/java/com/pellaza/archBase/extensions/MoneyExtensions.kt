/*
 * Formats money as a sign, then the currency symbol, then the absolute value grouped to two
 * decimals, cutting extra digits with FLOOR.
 */
package com.pellaza.archBase.extensions

import java.lang.Math.signum
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

fun signPrefix(value: Double, includePlusSign: Boolean): String =
    when {
        // Negative zero and NaN fail both checks and get no sign.
        signum(value) < 0 -> "-"
        signum(value) > 0 && includePlusSign -> "+"
        else -> ""
    }

/**
 * -1234.567 with "$" gives "-$1,234.56" in a comma-grouping locale.
 */
fun Double.getFormattedSignedMoneyFormatted(currencySymbol: String = "$", includePlusSign: Boolean = false): String =
    signPrefix(this, includePlusSign) + currencySymbol + abs(this).getFormattedGrouped(2, RoundingMode.FLOOR)

// Exact value
fun BigDecimal.getFormattedSignedMoneyFormatted(currencySymbol: String = "$", includePlusSign: Boolean = false): String =
    (when {
        this.signum() < 0 -> "-"
        this.signum() > 0 && includePlusSign -> "+"
        else -> ""
    }) + currencySymbol + this.abs().getFormattedGrouped(2, RoundingMode.FLOOR)
