/*
 * Sends one screen-view analytics event when the adding-documents screen reports that it was
 * shown. onTransition receives an event with the states before and after it; only ScreenShown
 * leads to a tracker call, and every other event is ignored.
 */
package com.pellaza.countries.ui.addingCountryDocuments

import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsEvent
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsState
import com.pellaza.mvucore.EventObserver
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class AddingDocumentsAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<AddingDocumentsState, AddingDocumentsEvent> {

    override fun onTransition(
        event: AddingDocumentsEvent,
        state: AddingDocumentsState,
        newState: AddingDocumentsState
    ) {
        when (event) {
            is AddingDocumentsEvent.ScreenShown -> {
                val params = AnalyticsEventParams().apply {
                    // Reads the context from the state before the transition; the view model
                    // seeded it from the destination's analytics argument.
                    putParam("context", state.analyticsContext)
                    putParam("object", "countryDocumentsScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "country change documents")
                }
                tracker.trackEvent(
                    "screen_view",
                    params.toMap()
                )
            }

            else -> {
                // do nothing
            }
        }
    }
}
