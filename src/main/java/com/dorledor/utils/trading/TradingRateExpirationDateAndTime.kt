/*
 * Holds an expiration moment as date millis, hour, minute and formatted strings.
 */
package com.dorledor.utils.trading

data class TradingRateExpirationDateAndTime(
    val dateInMillis: Long = 0,
    val hour: Int = 0,
    val minute: Int = 0,
    val dateFormatted: String = "",
    val timeFormatted: String = "",
)
