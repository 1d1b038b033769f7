/*
 * Sends screen analytics for the closed-position screen by watching the store's transitions. A
 * matching event builds a fresh parameter map and passes it to the tracker. Only two events are
 * tracked, and they share the same context and screen_name values. Every other event, including a
 * Retry, is ignored.
 */
package com.dorledor.positions.closedPosition

import com.pellaza.mvucore.EventObserver
import com.dorledor.positions.closedPosition.mvu.ClosedPositionEvent
import com.dorledor.positions.closedPosition.mvu.ClosedPositionState
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class ClosedPositionAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<ClosedPositionState, ClosedPositionEvent> {

    /**
     * Runs on each transition. The event alone picks the branch, and oldState and newState are
     * never read.
     */
    override fun onTransition(event: ClosedPositionEvent, oldState: ClosedPositionState, newState: ClosedPositionState) {
        when (event) {
            is ClosedPositionEvent.Init -> {
                // An Init event logs a generic screen_view. The ViewModel sends one Init when it
                // is created.
                val params = AnalyticsEventParams()
                params.putParam("context", "closedDeals")
                params.putParam("object", "closedDealInfoScreen")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "closed deal info")
                tracker.trackEvent("screen_view", params.toMap())
            }

            is ClosedPositionEvent.InitFailed -> {
                // InitFailed logs its own event name rather than screen_view, using the error
                // object name.
                val params = AnalyticsEventParams()
                params.putParam("context", "closedDeals")
                params.putParam("object", "closedDealInfoError")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "closed deal info")
                tracker.trackEvent("closedDealInfoError_viewed", params.toMap())
            }

            else -> { /*DO NOTHING*/
            }
        }
    }
}
