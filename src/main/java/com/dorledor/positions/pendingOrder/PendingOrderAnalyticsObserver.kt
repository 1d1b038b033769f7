/*
 * Sends one screen_view analytics event through the injected Tracker when the pending order
 * details screen handles its Init event. Every other transition is ignored, and the old and new
 * states are not read.
 */
package com.dorledor.positions.pendingOrder

import com.pellaza.mvucore.EventObserver
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderState
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

/**
 * Logs the pending order details screen view when the screen starts.
 */
class PendingOrderAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<PendingOrderState, PendingOrderEvent> {

    override fun onTransition(event: PendingOrderEvent, oldState: PendingOrderState, newState: PendingOrderState) {
        // Every event other than Init returns here, so state updates never log the view again.
        if (event !is PendingOrderEvent.Init) return
        val params = AnalyticsEventParams()
        params.putParam("context", "orders")
        params.putParam("object", "pendingOrderInfoScreen")
        params.putParam("action", "viewed")
        params.putParam("screen_name", "pending order info")
        // The four parameters go to the Tracker as a map under the single event name screen_view.
        tracker.trackEvent("screen_view", params.toMap())
    }
}
