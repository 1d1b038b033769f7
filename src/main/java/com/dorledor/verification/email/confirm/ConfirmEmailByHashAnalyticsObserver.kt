/*
 * Turns events from the confirm-email-by-hash flow into analytics calls. For each observed event,
 * it sends a "screen_view" to the tracker only when the event is GotState carrying
 * LinkExpiredAuthorized. That event carries context, object, action and screen name parameters.
 * Every other event, and GotState with any other state, is ignored.
 */
package com.dorledor.verification.email.confirm

import com.pellaza.mvucore.EventObserver
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashEvent
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashState

import javax.inject.Inject

class ConfirmEmailByHashAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<ConfirmEmailByHashEvent, ConfirmEmailByHashState> {
    override fun observe(event: ConfirmEmailByHashEvent, state: ConfirmEmailByHashState, newState: ConfirmEmailByHashState) {
        when (event) {
            is ConfirmEmailByHashEvent.GotState -> {
                // The branch is chosen by the state inside the event, not by the state or newState
                // parameters, which this observer never reads.
                when (event.state) {
                    is ConfirmEmailByHashState.LinkExpiredAuthorized -> {
                        val params = AnalyticsEventParams().apply {
                            add("context", "verifyEmail")
                            add("object", "linkExpiredEmailScreen")
                            add("action", "viewed")
                            add("screen_name", "email link expired")
                        }
                        tracker.track("screen_view", params.map)
                    }

                    else -> {

                    }
                }
            }

            else -> {

            }
        }
    }
}
