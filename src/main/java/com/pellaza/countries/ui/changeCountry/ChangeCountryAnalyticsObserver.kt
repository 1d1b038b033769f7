/*
 * Reports screen-view analytics for the country change flow by observing MVU transitions.
 * onTransition chooses which state to report: the state before a ScreenShown UI event, or the
 * state carried inside a DataLoaded event. All other events are ignored. trackScreenView then
 * sends one screen_view event, but only for the New and InProgress states, tagged with the shared
 * context, which the view model assigns before the store exists.
 */
package com.pellaza.countries.ui.changeCountry

import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryEvent
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryState
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryUiEvent
import com.pellaza.mvucore.EventObserver
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class ChangeCountryAnalyticsObserver @Inject constructor(
    val tracker: Tracker
) : EventObserver<ChangeCountryState, ChangeCountryEvent> {

    /**
     * Screen the flow was opened from, sent as the context param; while it is still null an empty
     * string is sent instead.
     */
    var context: String? = null

    override fun onTransition(event: ChangeCountryEvent, state: ChangeCountryState, nextState: ChangeCountryState) {
        when (event) {
            is ChangeCountryUiEvent.ScreenShown -> {
                // Uses the pre-transition state, so a ScreenShown that arrives while the state is
                // Loading or Error tracks nothing in this branch.
                trackScreenView(state)
            }
            is ChangeCountryEvent.DataLoaded -> {
                // Reports the state carried by the event, not nextState.
                trackScreenView(event.state)
            }
            else -> {
            }
        }
    }

    /**
     * Loading and Error fall through both branches and send no event.
     */
    internal fun trackScreenView(state: ChangeCountryState) {
        if (state is ChangeCountryState.New) {
            val params = AnalyticsEventParams().apply {
                putParam("context", context.orEmpty())
                putParam("object", "countryScreen")
                putParam("action", "viewed")
                putParam("screen_name", "country change")
            }
            tracker.trackEvent("screen_view", params.toMap())
        } else if (state is ChangeCountryState.InProgress) {
            val params = AnalyticsEventParams().apply {
                putParam("context", context.orEmpty())
                putParam("object", "countryInProgressScreen")
                putParam("action", "viewed")
                putParam("screen_name", "country change in progress")
            }
            tracker.trackEvent("screen_view", params.toMap())
        }
    }

}
