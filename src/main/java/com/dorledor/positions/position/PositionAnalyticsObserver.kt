/*
 * Works like the pending-order observer but for open positions. On the details screen's Init event
 * it builds four screen parameters and passes them to Tracker as a screen_view event.
 */
package com.dorledor.positions.position

import com.pellaza.mvucore.EventObserver
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

/**
 * Logs the position details screen view when the screen starts.
 */
class PositionAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<PositionState, PositionEvent> {

    override fun onTransition(event: PositionEvent, oldState: PositionState, newState: PositionState) {
        // Only Init gets past this check, so later events send nothing.
        if (event !is PositionEvent.Init) return
        val params = AnalyticsEventParams()
        params.putParam("context", "positions")
        params.putParam("object", "openPositionInfoScreen")
        params.putParam("action", "viewed")
        params.putParam("screen_name", "open position info")
        // The context and object values (positions, openPositionInfoScreen) tell this screen apart
        // from the pending-order screen, which shares the screen_view event name.
        tracker.trackEvent("screen_view", params.toMap())
    }
}
