/*
 * Turns calendar screen states into analytics events. The factory builds the tracker from a
 * provider of the sink, and each onScreen call sends at most one event.
 */
package com

class CalendarScreenTracker(
    val analytics: AnalyticsSink
) : ScreenFramesListener {

    @DiGenerated
    class CalendarScreenTrackerFactory(
        analyticsProvider: DoubleCheck<AnalyticsSink>
    ) : Provider<CalendarScreenTracker> {
        val analyticsProvider: Provider<AnalyticsSink> = analyticsProvider

        override fun invoke() = CalendarScreenTracker(analyticsProvider.invoke())
    }

    override fun onScreen(first: Any?, second: Any?, third: Any?) {
        // Only first is read, and second and third are ignored. CalendarEvent is matched by
        // equality and InstrumentButton by type, and any other value sends nothing.
        if (first == CalendarScreenState.CalendarEvent) {
            analytics.track("screen_view", mutableMapOf(
                "context" to "calendar",
                "object" to "calendarEventScreen",
                "action" to "viewed",
                "screen_name" to "calendar event"
            ))
        } else if (first is CalendarScreenState.InstrumentButton) {
            analytics.track("instrumentButton_tapped", mutableMapOf(
                "context" to "calendar",
                "object" to "instrumentButton",
                "action" to "tapped",
                "screen_name" to "calendar event"
            ))
        }
    }
}
