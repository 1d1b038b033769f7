/*
 * Sends analytics for two search transitions: the screen being shown and a failed favourite
 * toggle. The store calls onTransition with the event and both states. Only the event type is
 * checked, and both states are ignored.
 */
package com.dorledor.markets.search

import com.pellaza.mvucore.EventObserver
import com.dorledor.markets.search.mvu.InstrumentSearchEvent
import com.dorledor.markets.search.mvu.InstrumentSearchState
import com.dorledor.markets.search.mvu.InstrumentSearchUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class InstrumentSearchAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<InstrumentSearchState, InstrumentSearchEvent> {

    override fun onTransition(
        event: InstrumentSearchEvent,
        state: InstrumentSearchState,
        newState: InstrumentSearchState
    ) {
        // Every other event, including search results and clicks, is not tracked.
        when (event) {
            is InstrumentSearchUiEvent.ScreenShown -> {
                // Both branches send the same context, action and screen name and differ only in
                // event name and object, so a change to the screen name has to be made in both.
                tracker.trackEvent(
                    "screen_view",
                    AnalyticsEventParams().apply {
                        putParam("context", "trade")
                        putParam("object", "searchInstrumentsScreen")
                        putParam("action", "viewed")
                        putParam("screen_name", "search instruments")
                    }.toMap()
                )
            }
            is InstrumentSearchEvent.OnToggleFavoriteFail -> {
                tracker.trackEvent(
                    "favouriteError_viewed",
                    AnalyticsEventParams().apply {
                        putParam("context", "trade")
                        putParam("object", "favouriteError")
                        putParam("action", "viewed")
                        putParam("screen_name", "search instruments")
                    }.toMap()
                )
            }
            else -> Unit
        }
    }
}
