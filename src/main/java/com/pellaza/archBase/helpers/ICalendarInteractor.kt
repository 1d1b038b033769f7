/*
 * Declares a calendar event with a title, a description, and start and end timestamps.
 */
package com.pellaza.archBase.helpers

interface ICalendarInteractor {
    data class Event(val title: String, val description: String, val startTimestamp: Long, val endTimestamp: Long)
}
