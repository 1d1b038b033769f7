/*
 * Holds shared SimpleDateFormat instances for wire and display patterns, plus parseDate, which
 * turns ISO-style timestamp strings into Date values. parseDate uses the UTC formats for strings
 * ending in 'Z'. Otherwise it splits off the zone offset, strips its colon, trims microseconds to
 * milliseconds and tries three patterns in turn. The formatters are mutable, and parseDate changes
 * lenient flags on them.
 */
package com.pellaza.dateUtils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormats {

    /**
     * Falls back to Locale.US when the platform default comes back null.
     */
    @JvmField
    @Suppress("DEPRECATION")
    val defaultLocale: Locale = Locale.getDefault() ?: Locale.US

    /**
     * The ISO and UTC wire patterns are built with this locale, so their digits and text do not
     * vary with the device setting; most display patterns use defaultLocale instead.
     */
    private val usLocale: Locale = Locale.US

    @JvmField val isoOffsetFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", usLocale)

    /**
     * A UTC-zoned copy: the 'Z' in the pattern is matched as literal text, so the zone comes from
     * the formatter, not from the string.
     */
    private val utcFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", usLocale).withUtcTimeZone() as SimpleDateFormat

    @JvmField val utcMicrosFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", usLocale).withUtcTimeZone() as SimpleDateFormat

    @JvmField val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", usLocale)
    @JvmField val isoMicrosOffsetFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", usLocale)
    /**
     * The pattern has no zone letter, so a parsed time is read in this formatter's own time zone,
     * the default at creation.
     */
    @JvmField val isoMicrosFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", usLocale)

    @JvmField val shortDotDateFormat = SimpleDateFormat("dd.MM.yy", defaultLocale)
    @JvmField val dateLongMonthWithoutDots = SimpleDateFormat("MMM dd yyyy", usLocale)
    @JvmField val dotDateFormat = SimpleDateFormat("dd.MM.yyyy", defaultLocale)
    @JvmField internal val usDateFormat = SimpleDateFormat("MM.dd.yyyy", defaultLocale)
    @JvmField internal val dashDateFormat = SimpleDateFormat("yyyy-MM-dd", defaultLocale)
    @JvmField internal val dotInverseDateFormat = SimpleDateFormat("yyyy.MM.dd", defaultLocale)
    @JvmField internal val planeDateFormat = SimpleDateFormat("dd.MM.yyyy", defaultLocale)
    @JvmField internal val longTimeDateFormat = SimpleDateFormat("HH:mm:ss", defaultLocale)
    @JvmField val hourMinuteFormat = SimpleDateFormat("HH:mm", defaultLocale)
    @JvmField internal val minuteSecondsFormat = SimpleDateFormat("mm:ss", defaultLocale)
    @JvmField internal val simpleDateTimeFormatNoSeconds = SimpleDateFormat("yyyy-MM-dd HH:mm", defaultLocale)
    @JvmField internal val simpleDateTimeFormatWithSeconds = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", defaultLocale)
    @JvmField internal val simpleDateTimeFormatWithT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", defaultLocale)
    @JvmField internal val simpleDateTimeFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", defaultLocale)
    @JvmField internal val dateLongMonth = SimpleDateFormat("dd MMMM yyyy", defaultLocale)
    /**
     * getBestDateTimePattern reorders the skeleton into the locale's own field order; lazy delays
     * that Android call until first access.
     */
    val EEEEddMMMMyyyy: SimpleDateFormat by lazy {
        SimpleDateFormat(
            android.text.format.DateFormat.getBestDateTimePattern(
                defaultLocale,
                "EEEEddMMMMyyyy",
            ),
            defaultLocale,
        )
    }

    @JvmField val dotDateTimeFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", defaultLocale)
    @JvmField val dotDateTimeSecondsFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", defaultLocale)
    @JvmField internal val dotDateTimeMicrosFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", defaultLocale)
    @JvmField internal val dateTimeShortYearFormat = SimpleDateFormat("dd.MM.yy HH:mm", defaultLocale)
    @JvmField internal val dateTimeShortFormat = SimpleDateFormat("dd/MM/yy", defaultLocale)

    @JvmField internal val dayMonthFormat = SimpleDateFormat("dd.MM HH:mm", defaultLocale)
    @JvmField internal val dateLongMonthNoYear = SimpleDateFormat("dd MMMM", defaultLocale)
    @JvmField internal val longMonthDayFormat = SimpleDateFormat("MMMM dd", defaultLocale)
    @JvmField internal val longMonthDayNoDots = SimpleDateFormat("MMMM d", defaultLocale)
    @JvmField internal val shortYearIntervalFormat = SimpleDateFormat("MM.yyyy", defaultLocale)

    @JvmField val longDateFormat = SimpleDateFormat("MMMM dd, yyyy", defaultLocale)
    @JvmField internal val longDateNoDotsFormat = SimpleDateFormat("MMMM d, yyyy", defaultLocale)
    @JvmField val dayMonthTimeFormat = SimpleDateFormat("dd MMMM, HH:mm", defaultLocale)
    @JvmField internal val weekDayFormat = SimpleDateFormat("EEEE", defaultLocale)
    @JvmField val shortDayMonthTimeFormat = SimpleDateFormat("dd MMM HH:mm", defaultLocale)
    @JvmField internal val shortMonthDayYearFormat = SimpleDateFormat("MMM dd, yyyy", defaultLocale)
    @JvmField internal val monthYearFormat = SimpleDateFormat("MMMM yyyy", defaultLocale)
    @JvmField internal val shortMonthYearFormat = SimpleDateFormat("MMM yyyy", defaultLocale)
    @JvmField internal val shortDayMonthFormat = SimpleDateFormat("MMM dd", defaultLocale)
    @JvmField internal val yearFormat = SimpleDateFormat("yyyy", defaultLocale)

    @JvmStatic
    @Synchronized
    fun parseDate(date: String): Date {
        if (date.endsWith("Z")) {
            return try {
                // Example: "2021-03-04T05:06:07Z" parses here, while "2021-03-04T05:06:07.123456Z"
                // fails at the '.' and goes to the fallback as "2021-03-04T05:06:07.123Z".
                utcFormat.parse(date)
            } catch (ignored: ParseException) {
                val fallbackFormat: DateFormat = utcMicrosFormat
                // The fraction is read as one millisecond count. Lenient mode stays on, and the flag
                // stays set on the shared instance.
                fallbackFormat.isLenient = true
                return fallbackFormat.parse(millisFraction(date))
            }
        }
        // A negative offset is the last '-', not the first one inside the date
        var datePart = if (date.indexOf('+') == -1) {
            // Example: "2021-03-04T05:06:07-05:00" has no '+', so it splits into
            // "2021-03-04T05:06:07" and "-05:00".
            date.substring(0, date.lastIndexOf('-'))
        } else {
            date.substring(0, date.indexOf('+'))
        }
        var offset = if (date.indexOf('+') == -1) {
            date.substring(date.lastIndexOf('-'))
        } else {
            date.substring(date.indexOf('+'))
        }
        // Only the first colon is removed, turning "+02:00" into "+0200" for the Z pattern letter.
        val colonIndex = offset.indexOf(':', 0)
        if (colonIndex >= 0) {
            offset = offset.substring(0, colonIndex) + offset.substring(colonIndex + 1)
        }
        // Example: "2021-03-04T05:06:07.123456+02:00" becomes "2021-03-04T05:06:07.123+0200" here,
        // which isoFormat tries first.
        datePart = millisFraction(datePart + offset)

        return try {
            // isoFormat has no fraction field, so a string with ".123" after the seconds fails
            // here and moves on to the micros patterns.
            isoFormat.parse(datePart)
        } catch (e: ParseException) {
            try {
                isoMicrosOffsetFormat.isLenient = true
                isoMicrosOffsetFormat.parse(datePart)
            } catch (e1: ParseException) {
                // Last fallback, with no zone letter in its pattern; its ParseException is not
                // caught here.
                isoMicrosFormat.isLenient = true
                isoMicrosFormat.parse(datePart)
            }
        }
    }

    /** Six fraction digits count microseconds; only the first three, the milliseconds, are kept. */
    private fun millisFraction(date: String) = date.replace(Regex("""(\.\d{3})\d{3}(?!\d)"""), "$1")

    /**
     * Catches every Exception, so a ParseException or a substring error inside parseDate gives
     * null.
     */
    @JvmStatic
    fun parseDateOrNull(date: String): Date? = try {
        parseDate(date)
    } catch (ex: Exception) {
        null
    }
}
