/*
 * Makes a UTC copy of a SimpleDateFormat, leaving the receiver's own time zone unchanged.
 */
package com.pellaza.dateUtils

import java.text.DateFormat
import java.text.SimpleDateFormat

fun SimpleDateFormat.withUtcTimeZone(): DateFormat {

    val clone: Any = this.clone()

    val format = clone as DateFormat
    format.timeZone = TimeZones.utcZone

    return format
}
