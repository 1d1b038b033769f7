/*
 * Observes address MVU transitions and sends one analytics screen_view whenever the event is
 * ScreenShown. It ignores every other event and reads neither state argument.
 */
package com.pellaza.address.ui

import com.pellaza.address.ui.mvu.AddressEvent
import com.pellaza.address.ui.mvu.AddressState
import com.pellaza.address.ui.mvu.AddressUiEvent
import com.pellaza.mvucore.EventObserver
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

/**
 * The tracker comes in through constructor injection, and the observer keeps no state between
 * transitions.
 */
internal class AddressAnalyticsObserver @Inject constructor(val tracker: Tracker) :
    EventObserver<AddressState, AddressEvent> {
    override fun onTransition(event: AddressEvent, previousState: AddressState,
                              nextState: AddressState) {
        when (event) {
            is AddressUiEvent.ScreenShown ->
                tracker.trackEvent(
                        "screen_view",
                        AnalyticsEventParams().apply {
                            putParam("context", "profile")
                            putParam("object", "changeAddressScreen")
                            putParam("action", "viewed")
                            putParam("screen_name", "change address")
                        }.toMap()
                )
            else -> Unit
        }
    }
}
