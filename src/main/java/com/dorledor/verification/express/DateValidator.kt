/*
 * Checks birth dates for the express flow. The bounds are computed once, when the object is first
 * used, as epoch millis at UTC midnight. They run from 1 January 1900 to the date 18 years before
 * today.
 */
package com.dorledor.verification.express

import java.time.LocalDate
import java.time.ZoneOffset

internal object DateValidator {
    val yearRange: IntRange
    val minDateMillis: Long
    val adultCutoffMillis: Long

    init {
        // Today comes from the default time zone, but the bounds are converted in UTC, and they
        // stay fixed while the process lives.
        val today = LocalDate.now()
        val adultDate = today.minusYears(18)

        val minYear = 1900
        val maxYear = adultDate.year
        val minDate = LocalDate.of(minYear, 1, 1)

        yearRange = minYear..maxYear
        adultCutoffMillis = adultDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        minDateMillis = minDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
    }

    /** A birth date from 1900 up to the day the user turned 18. */
    fun validate(millis: Long): Boolean = millis in minDateMillis..adultCutoffMillis
}
