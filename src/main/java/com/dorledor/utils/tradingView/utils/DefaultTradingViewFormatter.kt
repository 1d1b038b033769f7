/*
 * Turns chart prices and epoch-millisecond times into display strings. Prices get a fixed number
 * of decimals in the default locale from LocaleHelper and are memoised per price and precision.
 * Times go through three date formats, all set to UTC.
 */
package com.dorledor.utils.tradingView.utils

import com.pellaza.archBase.helpers.LocaleHelper
import com.pellaza.dateUtils.DateFormats
import com.pellaza.dateUtils.withUtcTimeZone
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

import java.util.Date
import java.util.HashMap

class DefaultTradingViewFormatter : ITradingViewFormatter {
    /**
     * Keyed by the exact price and precision pair, so the first call with (1.5, 2) formats "1.50"
     * and later calls return that string from the map.
     */
    private val priceCache = HashMap<Pair<Double, Int>, String>()
    private val dayFormat = DateFormats.shortDotDateFormat.withUtcTimeZone()
    private val intradayFormat = DateFormats.shortDayMonthTimeFormat.withUtcTimeZone()
    private val timestampFormat = DateFormats.hourMinuteFormat.withUtcTimeZone()

    override fun formatPrice(price: Double, pricePrecision: Int): String {
        val cacheKey = price to pricePrecision
        return priceCache[cacheKey]
            ?: String.format(
                LocaleHelper.defaultLocale,
                "%.${pricePrecision}f",
                price).also {
            priceCache[cacheKey] = it
        }
    }

    override fun formatBarTime(timestamp: Long, resolution: TradingViewConfiguration.Resolution): String {
        // Daily, weekly and monthly bars show only the date. Every other resolution gets the
        // day-month-time format.
        val sdf =
            if (resolution in arrayOf(
                    TradingViewConfiguration.Resolution.DAY_1,
                    TradingViewConfiguration.Resolution.WEEK_1,
                    TradingViewConfiguration.Resolution.MONTH_1
                )
            ) dayFormat
            else intradayFormat
        return sdf.format(Date(timestamp))
    }

    override fun formatTimestamp(timestamp: Long): String =
        Date(timestamp).let { timestampFormat.format(it) }

    override fun formatDate(timestamp: Long): String =
        Date(timestamp).let { dayFormat.format(it) }
}
