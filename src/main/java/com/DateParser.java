/*
 * Parses ISO offset date-time text to epoch milliseconds, so an offset is required, and malformed
 * text makes the formatter throw DateTimeParseException.
 */
package com;

import java.time.Instant;
import java.time.format.DateTimeFormatter;

public final class DateParser {

    public static final long parseIsoToEpochMillis(String str) {
        return ((Instant) DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(str, new InstantQuery())).toEpochMilli();
    }
}
