/*
 * Formats numbers, percentages and durations for display, and rounds floats to a fixed scale.
 * Decimal formats are built lazily and kept in two caches keyed by rounding-mode ordinal times 100
 * plus digit count, so each combination creates its DecimalFormat once. Both formatDecimal and
 * formatWithRounding end in formatWithPattern, which picks the long or double overload. Symbols
 * and locale come from LocaleFormats, while text direction is read from the default locale once,
 * when the object is first used.
 */
package com

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.abs
import kotlin.time.Duration

public object DecimalFormatter {
    /**
     * Holds grouped formats with zero-padded fractions, filled by formatWithRounding.
     */
    public val numberFormatCache = LinkedHashMap<Int, DecimalFormat>()
    /**
     * Holds ungrouped formats with optional fraction digits, filled by formatDecimal.
     */
    public val decimalFormatCache = LinkedHashMap<Int, DecimalFormat>()
    public val isRightToLeft: Boolean = isRtlLocale(Locale.getDefault())

    /**
     * In a right-to-left locale the sign goes first, so 50 becomes %50 instead of 50%.
     */
    public fun wrapPercent(str: String): String = if (isRightToLeft) "%$str" else "$str%"

    // Integral kinds are formatted as long, floating kinds as double.
    public fun formatWithPattern(number: Number, temp: DecimalFormat): String {
        return when (number) {
            LongKind, IntKind, ShortKind, ByteKind -> temp.format(number.toLong())
            FloatKind, DoubleKind -> temp.format(number.toDouble())
            else -> temp.format(number)
        }
    }

    public fun formatNumber(number: Number, digits: Int): String {
        return formatDecimal(number, digits)
    }

    public fun formatDecimal(number: Number, digits: Int): String {
        // HALF_UP has ordinal 4, so two digits give key 402.
        val key = RoundingMode.HALF_UP.ordinal * 100 + digits
        val format = decimalFormatCache.getOrPut(key) {
            // For two digits the pattern is #.##, so 3.456 prints as 3.46 and 3.0 as 3; zero
            // digits give #, which prints whole numbers only.
            DecimalFormat(
                "#" + (if (digits > 0) "." else "") + "#".repeat(digits),
                LocaleFormats.decimalFormat.getDecimalFormatSymbols()
            ).apply {
                roundingMode = RoundingMode.HALF_UP
            }
        }

        return formatWithPattern(number, format)
    }

    public fun formatBigDecimalRounded(
        value: BigDecimal,
        digits: Int,
        options: Int,
    ): String {
        // Bit 0 of options forces two digits over the given count; formatBigDecimalScaled applies
        // the same rule but prints grouped, zero-padded output.
        return formatDecimal(value, if (options and 1 > 0) 2 else digits)
    }

    public fun formatBigDecimalScaled(
        value: BigDecimal,
        digits: Int,
        options: Int,
    ): String {
        return formatWithRounding(value, if (options and 1 > 0) 2 else digits, RoundingMode.HALF_UP)
    }

    public fun formatWithRounding(number: Number, digits: Int, roundingMode: RoundingMode): String {
        val key = roundingMode.ordinal * 100 + digits
        val format = numberFormatCache.getOrPut(key) {
            (NumberFormat.getNumberInstance(LocaleFormats.locale) as DecimalFormat).apply {
                val isFractions = digits > 0
                // For two digits the pattern is #,##0.00, so 1234.5 prints as 1,234.50 with the
                // locale's separators, and the leading 0 keeps 0.5 as 0.50.
                applyPattern("#,##0" + (if (isFractions) "." else "") + "0".repeat(digits))
                setRoundingMode(roundingMode)
            }
        }
        return formatWithPattern(number, format)
    }

    public fun formatSafely(pattern: String, vararg args: String): String {
        // Any exception from String.format, such as a specifier without a matching argument,
        // yields the pattern unchanged.
        return runCatching { String.format(pattern, *args) }.getOrElse { pattern }
    }

    public fun isRtlLocale(locale: Locale): Boolean {
        // Only the first character of the locale's display name decides the direction.
        val directionality = Character.getDirectionality(locale.displayName[0]).toInt()
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT.toInt() ||
            directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC.toInt()
    }

    public fun formatDuration(flags: Int, duration: Duration): String? {
        // Bit 0 of flags makes minutes the leading unit; otherwise hours lead.
        val minUnit = if (flags and 0x1 == 1) TimeUnit.MINUTES else TimeUnit.HOURS
        val seconds = TimeUnit.SECONDS
        return buildString {
            // Walks from the leading unit down to seconds. With flags 0 and 3725 seconds, hours
            // give 1, minutes 62 % 60 = 2 and seconds 3725 % 60 = 5, producing 01:02:05. With
            // flags 1, minutes keep all 62 and the result is 62:05.
            for (i in minUnit.ordinal downTo seconds.ordinal) {
                val unit = TimeUnit.entries[i]
                val value = when (unit) {
                    TimeUnit.NANOSECONDS -> duration.inWholeNanoseconds
                    TimeUnit.MICROSECONDS -> duration.inWholeMicroseconds
                    TimeUnit.MILLISECONDS -> duration.inWholeMilliseconds
                    TimeUnit.SECONDS -> duration.inWholeSeconds
                    TimeUnit.MINUTES -> duration.inWholeMinutes
                    TimeUnit.HOURS -> duration.inWholeHours
                    TimeUnit.DAYS -> duration.inWholeDays
                }
                // The largest unit keeps its full value, smaller units are reduced to their range.
                val part = if (unit != minUnit) {
                    when (unit) {
                        TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS, TimeUnit.MILLISECONDS -> value % 1000
                        TimeUnit.SECONDS, TimeUnit.MINUTES, TimeUnit.HOURS -> value % 60
                        TimeUnit.DAYS -> value
                    }
                } else {
                    value
                }
                val result = when (unit) {
                    TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS, TimeUnit.MILLISECONDS -> String.format(LocaleFormats.locale, "%03d", part)
                    TimeUnit.SECONDS, TimeUnit.MINUTES, TimeUnit.HOURS -> String.format(LocaleFormats.locale, "%02d", part)
                    TimeUnit.DAYS -> LocaleFormats.decimalFormat.format(part)
                }

                // The leading unit gets no separator, and each later unit is preceded by its own.
                if (unit != minUnit) {
                    append(
                        when (unit) {
                            TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS -> ""
                            TimeUnit.MILLISECONDS -> "."
                            TimeUnit.SECONDS, TimeUnit.MINUTES, TimeUnit.HOURS -> ":"
                            TimeUnit.DAYS -> ""
                        }
                    )
                }
                append(result)

                // Stops the build as soon as the seconds are appended.
                if (unit == seconds) {
                    return@buildString
                }
            }
        }
    }

    public fun roundFloat(value: Float?, correctionDigits: Int): Double {
        val rounding = RoundingMode.HALF_UP
        // A negative digit count falls back to two.
        val correction = if (correctionDigits >= 0) correctionDigits else 2
        // A null value throws here.
        val double = value!!.toDouble()

        // NaN and infinities fail this check and give 0.0.
        return if (abs(double) <= Double.MAX_VALUE) {
            // Going through the value's decimal string rounds the printed digits rather than the
            // binary expansion: 0.125f becomes "0.125", which rounds to 0.13.
            BigDecimal(value.toDouble().toString()).setScale(correction, rounding).toDouble()
        } else 0.0
    }
}
