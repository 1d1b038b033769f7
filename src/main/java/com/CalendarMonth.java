/*
 * Immutable description of one calendar month: its year and month, day count, offset of the first
 * day from the start of the week, and UTC start time. The constructor also derives the month's
 * last millisecond. Equality, hashing and the text form use the five constructor values; the
 * derived end time is not part of any of them.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CalendarMonth {

    public final int year;

    public final int month;

    public final int numberOfDays;

    /**
     * Number of days between the week's first day and the 1st of the month, e.g. 3 when the month
     * starts three days into the week.
     */
    public final int daysFromStartOfWeekToFirstOfMonth;

    public final long startUtcTimeMillis;

    /**
     * Inclusive end; a 30-day month gives start + 30 × 86,400,000 − 1 = start + 2,591,999,999.
     */
    public final long endUtcTimeMillis;


    public CalendarMonth(int year, int month, int numberOfDays, int daysFromStartOfWeekToFirstOfMonth, long startUtcTimeMillis) {
        this.year = year;
        this.month = month;
        this.numberOfDays = numberOfDays;
        this.daysFromStartOfWeekToFirstOfMonth = daysFromStartOfWeekToFirstOfMonth;
        this.startUtcTimeMillis = startUtcTimeMillis;
        // Last millisecond of the month: start plus the month's days in milliseconds, minus one.
        this.endUtcTimeMillis = (this.startUtcTimeMillis + (((long) numberOfDays) * 86400000L)) - 1;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CalendarMonth)) {
            return false;
        }
        CalendarMonth calendarMonth = (CalendarMonth) other;
        if (this.year != calendarMonth.year) {
            return false;
        }
        if (this.month != calendarMonth.month) {
            return false;
        }
        if (this.numberOfDays != calendarMonth.numberOfDays) {
            return false;
        }
        if (this.daysFromStartOfWeekToFirstOfMonth != calendarMonth.daysFromStartOfWeekToFirstOfMonth) {
            return false;
        }
        // endUtcTimeMillis is not compared, since it follows from startUtcTimeMillis and
        // numberOfDays, which both are.
        return this.startUtcTimeMillis == calendarMonth.startUtcTimeMillis;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order that equals checks them, starting from year times 31.
        // Equal months therefore hash equally.
        int i = Integer.hashCode(this.year) * 31;
        int withMonth = Hashing.combine(this.month, i, 31);
        int withDays = Hashing.combine(this.numberOfDays, withMonth, 31);
        int withOffset = Hashing.combine(this.daysFromStartOfWeekToFirstOfMonth, withDays, 31);
        // The start time's hash is added last, with no further multiply.
        return Long.hashCode(this.startUtcTimeMillis) + withOffset;
    }


    @Override
    @NotNull
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("CalendarMonth(year=");
        builder.append(this.year);
        builder.append(", month=");
        builder.append(this.month);
        builder.append(", numberOfDays=");
        builder.append(this.numberOfDays);
        builder.append(", daysFromStartOfWeekToFirstOfMonth=");
        builder.append(this.daysFromStartOfWeekToFirstOfMonth);
        builder.append(", startUtcTimeMillis=");
        builder.append(this.startUtcTimeMillis);
        builder.append(")");
        return builder.toString();
    }
}
