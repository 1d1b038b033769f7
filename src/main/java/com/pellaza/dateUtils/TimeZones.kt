/*
 * Shared TimeZone lookups; defaultZone is the same EET instance as eetZone.
 */
package com.pellaza.dateUtils

import java.util.TimeZone

object TimeZones {

    val eetZone = TimeZone.getTimeZone("EET")
    val utcZone = TimeZone.getTimeZone("UTC")
    val gmtZone = TimeZone.getTimeZone("GMT")

    @JvmField val defaultZone: TimeZone = eetZone
}
