/*
 * Sends an analytics event when the change-phone-number store handles ScreenShown. Every other
 * event, and both states passed with it, are ignored.
 */
package com.dorledor.more.ui.phone.changePhoneNumber

import com.pellaza.mvucore.EventObserver
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberEvent
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberState
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

internal class ChangePhoneNumberAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<ChangePhoneNumberState, ChangePhoneNumberEvent> {
    override fun onTransition(
        changePhoneNumberEvent: ChangePhoneNumberEvent,
        stateFrom: ChangePhoneNumberState,
        stateTo: ChangePhoneNumberState
    ) {
        // Only the event type decides the outcome, so the same screen_view is logged whatever
        // stateFrom and stateTo hold.
        when (changePhoneNumberEvent) {
            is ChangePhoneNumberUiEvent.ScreenShown -> {
                // The four fixed parameters are collected into AnalyticsEventParams, turned into a
                // map with toMap, and passed to the tracker under the event name screen_view.
                AnalyticsEventParams().apply {
                    putParam("context", "verifyPhone")
                    putParam("object", "changePhoneScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "change phone")
                }.let {
                    tracker.trackEvent("screen_view", it.toMap())
                }
            }

            else -> Unit
        }
    }

}
