/*
 * Lists fixed time spans with their lengths in milliseconds. At class load it also computes the
 * start of the current week and month through CalendarHelper.
 */
package com;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

public enum TimeInterval {
    MINUTE(60000),
    MINUTE_5(300000),
    MINUTE_15(900000),
    MINUTE_30(1800000),
    HOUR(3600000),
    HOUR_4(14400000),
    DAY(86400000),
    WEEK(604800000),
    /**
     * A flat 30 days rather than a calendar month; the value exceeds Integer.MAX_VALUE, so it
     * needs a long literal.
     */
    MONTH(2592000000L);

    public static final long startOfMonth;
    public static final long startOfWeek;
    public static final Calendar calendar;
    @NotNull
    public static final CalendarHelper helper;
    public final long durationMillis;

    public static final class CalendarHelper {
        public static final long computeStartOfMonth(CalendarHelper calendarHelper, Calendar calendar) {
            calendarHelper.getClass();
            // Sets the hour of day to 0, clears minute, second and millisecond, then sets the day
            // of month to 1, which gives local midnight on the 1st; the passed calendar is
            // changed.
            calendar.set(11, 0);
            calendar.clear(12);
            calendar.clear(13);
            calendar.clear(14);
            calendar.set(5, 1);
            return calendar.getTimeInMillis();
        }

        public static final long computeStartOfWeek(CalendarHelper calendarHelper, Calendar calendar) {
            calendarHelper.getClass();
            calendar.set(11, 0);
            calendar.clear(12);
            calendar.clear(13);
            calendar.clear(14);
            // Day of week 2 is Calendar.MONDAY, so weeks start at local midnight on Monday.
            calendar.set(7, 2);
            return calendar.getTimeInMillis();
        }
    }

    private TimeInterval(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    static {
        CalendarHelper calendarHelper = new CalendarHelper();
        helper = calendarHelper;
        // computeStartOfWeek changes this shared calendar, so the month is computed on a fresh
        // instance instead.
        Calendar calendar2 = Calendar.getInstance();
        calendar = calendar2;
        // Both values come from the current time in the default time zone. They are fixed at
        // class load and never refreshed.
        startOfWeek = CalendarHelper.computeStartOfWeek(calendarHelper, calendar2);
        startOfMonth = CalendarHelper.computeStartOfMonth(calendarHelper, Calendar.getInstance());
    }
}
