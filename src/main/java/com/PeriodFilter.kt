/*
 * Models selectable date ranges as a serializable sealed set: singletons for fixed relative
 * periods and Custom for explicit bounds. Each singleton recomputes its bounds from the current
 * clock on every property access, using Calendar.getInstance with the default zone and locale, and
 * snaps them to day edges through CalendarUtils. formatFrom and formatTo derive display strings
 * from those bounds, so they change as time passes. Because timeFrom and timeTo are read
 * separately, each read takes its own clock reading.
 */
package com

import com.pellaza.pa.id.R
import java.util.Calendar
import kotlinx.serialization.Serializable

@Serializable
sealed interface PeriodFilter {

    val nameResId: Int

    val timeFrom: RfcDateTime
    val timeTo: RfcDateTime

    /**
     * Recomputed on every access, so for singletons it reflects the clock at the moment of the
     * call, not of any earlier read.
     */
    val formatFrom: String get() = DateFormats.dateFormatter.format(timeFrom.toDate())

    val formatTo: String get() = DateFormats.dateFormatter.format(timeTo.toDate())

    /**
     * Last week, including today, from the current moment
     */
    @Serializable
    data object LastWeek : PeriodFilter {
        override val nameResId = R.string.app_positions_list_closed_filter_bottomsheet_7_days

        // Ends at the end of today, unlike the month-based periods, which end at the current
        // moment.
        override val timeTo get() = RfcDateTime(CalendarUtils.endOfDayMillis(Calendar.getInstance()))

        override val timeFrom: RfcDateTime
            get() {
                // Worked example: called at 15:00 on day 10 of a month, the range runs from the
                // start of day 3 to the end of day 10, eight calendar days in all.
                val cal = Calendar.getInstance().also {
                    it.add(Calendar.DAY_OF_YEAR, -7)
                }
                return RfcDateTime(CalendarUtils.startOfDayMillis(cal))
            }
    }

    /**
     * Last 3 months, including today, from the current moment
     */
    @Serializable
    data object Last3Month : PeriodFilter {
        override val nameResId = R.string.app_positions_list_closed_filter_bottomsheet_3_months

        override val timeTo get() = RfcDateTime(CalendarUtils.nowMillis())

        override val timeFrom: RfcDateTime
            get() {
                val cal = Calendar.getInstance().also {
                    // Calendar.add clamps the day of month: from the 31st, stepping back into a
                    // 30-day month lands on the 30th, and the start of that day becomes the bound.
                    it.add(Calendar.MONTH, -3)
                }
                return RfcDateTime(CalendarUtils.startOfDayMillis(cal))
            }
    }

    /**
     * Last 6 months, including today, from the current moment
     */
    @Serializable
    data object Last6Month : PeriodFilter {
        override val nameResId = R.string.app_positions_list_closed_filter_bottomsheet_6_months

        override val timeTo get() = RfcDateTime(CalendarUtils.nowMillis())

        override val timeFrom: RfcDateTime
            get() {
                val cal = Calendar.getInstance().also {
                    it.add(Calendar.MONTH, -6)
                }
                return RfcDateTime(CalendarUtils.startOfDayMillis(cal))
            }
    }

    /**
     * Last 12 months, including today, from the current moment
     */
    @Serializable
    data object LastYear : PeriodFilter {
        override val nameResId = R.string.app_positions_list_closed_filter_bottomsheet_12_months

        override val timeTo get() = RfcDateTime(CalendarUtils.nowMillis())

        override val timeFrom: RfcDateTime
            get() {
                // Copies the millis of a second calendar moved back one year into a fresh
                // instance, giving one year before now; YEAR arithmetic clamps a missing day, so
                // 29 February becomes 28 February.
                val cal = Calendar.getInstance().also { cal ->
                    cal.timeInMillis = Calendar.getInstance().also { it.add(Calendar.YEAR, -1) }.timeInMillis
                }
                return RfcDateTime(CalendarUtils.startOfDayMillis(cal))
            }
    }

    @Serializable
    data object All : PeriodFilter {
        override val nameResId = R.string.app_positions_list_closed_filter_bottomsheet_all_time

        override val timeTo get() = RfcDateTime(CalendarUtils.nowMillis())

        /**
         * Fixed at the Unix epoch and computed once at initialization, while timeTo still follows
         * the clock.
         */
        override val timeFrom: RfcDateTime = RfcDateTime(0)
    }

    @Serializable
    data object Today : PeriodFilter {
        override val nameResId: Int = R.string.app_positions_list_closed_filter_bottomsheet_today

        override val timeTo: RfcDateTime
            get() = RfcDateTime(CalendarUtils.nowMillis())

        override val timeFrom: RfcDateTime
            get() = RfcDateTime(CalendarUtils.startOfDayMillis(Calendar.getInstance()))
    }

    @Serializable
    data object Yesterday : PeriodFilter {
        override val nameResId: Int = R.string.app_funds_transaction_history_date_yesterday

        /**
         * Both bounds move today back one day before snapping, so the range covers the whole
         * previous day from its start to its end.
         */
        override val timeTo: RfcDateTime
            get() = RfcDateTime(CalendarUtils.endOfDayMillis(Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, -1)
            }))

        override val timeFrom: RfcDateTime
            get() = RfcDateTime(CalendarUtils.startOfDayMillis(Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, -1)
            }))
    }

    @Serializable
    data object Tomorrow : PeriodFilter {
        override val nameResId: Int = R.string.app_economic_calendar_bottomsheet_filter_period_tomorrow

        /**
         * Same as Yesterday but one day forward: the start through the end of the following day.
         */
        override val timeTo: RfcDateTime
            get() = RfcDateTime(CalendarUtils.endOfDayMillis(Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
            }))

        override val timeFrom: RfcDateTime
            get() = RfcDateTime(CalendarUtils.startOfDayMillis(Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
            }))
    }

    @Serializable
    data object ThisWeek : PeriodFilter {
        override val nameResId = R.string.app_economic_calendar_bottomsheet_filter_period_this_week

        override val timeTo: RfcDateTime
            get() = RfcDateTime(CalendarUtils.endOfDayMillis(Calendar.getInstance().apply {
                // firstDayOfWeek is set before set(DAY_OF_WEEK) so that Sunday resolves to the end
                // of the Monday-based week, not the Sunday that starts it; on a Sunday the range
                // runs from the preceding Monday through that day.
                firstDayOfWeek = Calendar.MONDAY
                set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            }))

        override val timeFrom: RfcDateTime
            get() = RfcDateTime(CalendarUtils.startOfDayMillis(Calendar.getInstance().apply {
                firstDayOfWeek = Calendar.MONDAY
                set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            }))
    }

    @Serializable
    data object NextWeek : PeriodFilter {
        override val nameResId: Int = R.string.app_economic_calendar_bottomsheet_filter_period_next_week

        override val timeTo: RfcDateTime
            get() {
                return RfcDateTime(CalendarUtils.endOfDayMillis(Calendar.getInstance().apply {
                    firstDayOfWeek = Calendar.MONDAY
                    // Moves one week forward first, then picks the weekday within that
                    // Monday-based week, giving the next Monday-to-Sunday span.
                    add(Calendar.WEEK_OF_YEAR, 1)
                    set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                }))
            }

        override val timeFrom: RfcDateTime
            get() {
                return RfcDateTime(CalendarUtils.startOfDayMillis(Calendar.getInstance().apply {
                    firstDayOfWeek = Calendar.MONDAY
                    add(Calendar.WEEK_OF_YEAR, 1)
                    set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                }))
            }
    }

    /**
     * Bounds are taken as given, with no check that timeFrom precedes timeTo; only these two
     * values take part in equality.
     */
    @Serializable
    data class Custom(
        override val timeFrom: RfcDateTime,
        override val timeTo: RfcDateTime,
    ) : PeriodFilter {
        // Serialized, but not part of equals/hashCode/toString
        override val nameResId: Int = R.string.app_positions_list_closed_filter_bottomsheet_custom
    }
}
