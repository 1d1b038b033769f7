/*
 * Builds price strings offset from the bid or ask, and creates, adjusts and converts pending-order
 * expiration times held as TradingRateExpirationDateAndTime. The three expiration helpers each
 * work through a default-timezone Calendar. createExpirationDateAndTime makes a default ten
 * minutes or seven days ahead. adjustExpirationTime applies user-chosen parts and falls back to
 * the ten-minute default when the result is too close to now, and toDateRfc turns a value into a
 * DateRfc on a whole minute.
 */
package com.dorledor.utils.trading

import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.dateUtils.DateFormats
import java.math.BigDecimal
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Price formatting and expiration time helpers for trading.
 */
internal object TradingValues {

    fun formatBuyPrice(
        isBuy: Boolean,
        bidPrice: BigDecimal,
        askPrice: BigDecimal,
        offset: Long,
        digits: Int
    ): String {
        // The shift is 100 + offset points in price units: offset 20 with digits 5 adds 0.00120,
        // so bid 1.10000 becomes 1.10120; when isBuy is false the same amount is taken off the
        // ask.
        val price = if (isBuy) {
            bidPrice.add(BigDecimal.valueOf(100 + offset).divide(BigDecimal.TEN.pow(digits)))
        } else {
            askPrice.subtract(BigDecimal.valueOf(100 + offset).divide(BigDecimal.TEN.pow(digits)))
        }
        return price.getFormattedFixed(decimals = digits)
    }

    fun formatSellPrice(
        isBuy: Boolean,
        bidPrice: BigDecimal,
        askPrice: BigDecimal,
        offset: Long,
        digits: Int
    ): String {
        // Mirror of formatBuyPrice: the price is placed below the bid when isBuy is true and above
        // the ask otherwise, by the same 100 + offset points.
        val price = if (isBuy) {
            bidPrice.subtract(BigDecimal.valueOf(100 + offset).divide(BigDecimal.TEN.pow(digits)))
        } else {
            askPrice.add(BigDecimal.valueOf(100 + offset).divide(BigDecimal.TEN.pow(digits)))
        }
        return price.getFormattedFixed(decimals = digits)
    }

    fun createExpirationDateAndTime(isWeekly: Boolean): TradingRateExpirationDateAndTime {
        val calendar = Calendar.getInstance()
        // Adding to DAY_OF_WEEK moves the date forward by whole days, so weekly means seven days
        // ahead; seconds stay in dateInMillis but not in hour or minute.
        if (isWeekly) calendar.add(Calendar.DAY_OF_WEEK, 7) else calendar.add(Calendar.MINUTE, 10)
        val dateInMillis = calendar.timeInMillis
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val dateFormatted = DateFormats.shortDotDateFormat.format(calendar.time)
        val hourMinFormatted = DateFormats.hourMinuteFormat.format(calendar.time)
        return TradingRateExpirationDateAndTime(dateInMillis, hour, minute, dateFormatted, hourMinFormatted)
    }

    fun toDateRfc(time: TradingRateExpirationDateAndTime): DateRfc {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time.dateInMillis
        calendar[Calendar.HOUR_OF_DAY] = time.hour
        calendar[Calendar.MINUTE] = time.minute
        // Only the hour and minute are taken from the value, so the result is cut to a whole
        // minute.
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return DateRfc(calendar.time)
    }

    /**
     * Applies the given hour, minute and date; falls back to the default expiration
     * when the result is no more than ten minutes from now.
     */
    fun adjustExpirationTime(
        time: TradingRateExpirationDateAndTime,
        hour: Int = time.hour,
        minute: Int = time.minute,
        dateInMillis: Long = time.dateInMillis
    ): TradingRateExpirationDateAndTime {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateInMillis
        // Calendar is lenient by default, so out-of-range parts roll over: hour 24 gives 00:00 of
        // the next day. The hour and minute read back below are the normalized ones.
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        val dateInMillis = calendar.timeInMillis
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val dateFormatted = DateFormats.shortDotDateFormat.format(calendar.time)
        val hourMinFormatted = DateFormats.hourMinuteFormat.format(calendar.time)
        val inputTime = TradingRateExpirationDateAndTime(dateInMillis, hour, minute, dateFormatted, hourMinFormatted)

        val alteredCalendar = Calendar.getInstance()
        alteredCalendar.timeInMillis = inputTime.dateInMillis
        alteredCalendar[Calendar.HOUR_OF_DAY] = inputTime.hour
        alteredCalendar[Calendar.MINUTE] = inputTime.minute

        val alteredDateInMillis = alteredCalendar.timeInMillis
        val currentDateInMillis = System.currentTimeMillis()
        // A time no later than ten minutes from now, including one exactly at that mark, is
        // replaced by the ten-minute default, never the weekly one.
        return if (alteredDateInMillis <= currentDateInMillis + TimeUnit.MINUTES.toMillis(10)) {
            createExpirationDateAndTime(false)
        } else {
            inputTime
        }
    }
}
