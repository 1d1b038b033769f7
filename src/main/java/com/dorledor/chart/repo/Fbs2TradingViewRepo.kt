package com.dorledor.chart.repo

import com.pellaza.dateUtils.TimeZones
import com.dorledor.data.candlestick.models.TimeFrame

/**
 * Read once, at the time of first access, so later offset changes such as daylight saving are not
 * seen.
 */
val localTimeZoneOffset: Int = TimeZones.defaultZone
    .getOffset(System.currentTimeMillis())

/**
 * Any string not listed throws NotImplementedError.
 */
fun String.asTimeFrame(): TimeFrame = when(this) {
    "1" -> TimeFrame.MINUTE
    "5" -> TimeFrame.MINUTE_5
    "15" -> TimeFrame.MINUTE_15
    "30" -> TimeFrame.MINUTE_30
    "60" -> TimeFrame.HOUR
    "240" -> TimeFrame.HOUR_4
    "1D" -> TimeFrame.DAY
    "1W" -> TimeFrame.WEEK
    "1M" -> TimeFrame.MONTH
    else -> TODO("Not implemented timeframe: $this")
}
