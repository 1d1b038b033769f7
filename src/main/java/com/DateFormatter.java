/*
 * Formats a date as its DATE part and TIME part, joined by a bullet with a space on each side.
 */
package com;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class DateFormatter {
    @NotNull
    public static final String formatDate(@NotNull Date date) {
        String datePart = DateFormats.DATE.format(date);

        String timePart = DateFormats.TIME.format(date);
        return datePart + " \u2022 " + timePart;
    }
}
