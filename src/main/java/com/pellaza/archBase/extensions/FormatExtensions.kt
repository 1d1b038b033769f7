/*
 * Turns Double and BigDecimal values into text using LocaleHelper's separators. Fixed forms drop
 * trailing zeros and grouping, while grouped forms keep every requested decimal. Each call builds
 * its own formatter before setting the rounding mode.
 */
package com.pellaza.archBase.extensions

import com.pellaza.archBase.helpers.LocaleHelper
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Up to the selected number of decimals and no grouping (3000.5)
 */
fun Double.getFormattedFixed(decimals: Int = 2,
    roundingMode: RoundingMode = RoundingMode.HALF_UP): String {

    // Only optional digits are used: with 2 decimals the pattern is "#.##", so 3000.0 prints
    // "3000" and 3000.5 prints "3000.5".
    val pattern = "#." + "#".repeat(decimals)
    return DecimalFormat(pattern, LocaleHelper.decimalFormat.decimalFormatSymbols).apply {
        this.roundingMode = roundingMode
    }.format(this)
}

fun BigDecimal.getFormattedFixed(decimals: Int = 2,
    roundingMode: RoundingMode = RoundingMode.HALF_UP): String {

    // Same pattern for BigDecimal, so 2.345 with HALF_UP gives "2.35".
    val pattern = "#." + "#".repeat(decimals)
    return DecimalFormat(pattern, LocaleHelper.decimalFormat.decimalFormatSymbols).apply {
        this.roundingMode = roundingMode
    }.format(this)
}

/**
 * Selected number of decimals and grouping (3,000.50)
 */
fun Double.getFormattedGrouped(decimals: Int = 2,
    roundingMode: RoundingMode): String {
    return (NumberFormat.getNumberInstance(LocaleHelper.defaultLocale) as DecimalFormat).apply {
        // Zeros are required here: 2 decimals gives "#,##0.00", so 3000.5 prints "3,000.50" where
        // the locale groups with commas, and 0 decimals leaves out the dot.
        applyPattern("#,##0" + (if (decimals > 0) "." else "") + "0".repeat(decimals))
        this.roundingMode = roundingMode
    }.format(this)
}

fun BigDecimal.getFormattedGrouped(decimals: Int = 2,
    roundingMode: RoundingMode): String {
    return (NumberFormat.getNumberInstance(LocaleHelper.defaultLocale) as DecimalFormat).apply {
        applyPattern("#,##0" + (if (decimals > 0) "." else "") + "0".repeat(decimals))
        this.roundingMode = roundingMode
    }.format(this)
}

/**
 * Defaults rounding to HALF_UP, which formatGroupedDecimalDefault relies on.
 */
fun BigDecimal.getFormattedGrouped(decimals: Int = 2): String {
    return getFormattedGrouped(decimals, RoundingMode.HALF_UP)
}

/**
 * Grouped with [accuracy] decimals, or [minDecimals] when that is more (1.2 with 0 and 2 gives
 * "1.20").
 */
fun BigDecimal.formatGroupedDecimalDefault(accuracy: Int, minDecimals: Int = 0): String =
    getFormattedGrouped(maxOf(accuracy, minDecimals))
