/*
 * Maps confirm-email events to analytics. When a GotState event carries a NeedToSendLink state, it
 * logs a screen view whose object and screen name depend on whether the link expired. A tap on
 * get-new-link logs a button event. The choice of what to log is made from the event alone, and
 * every other event logs nothing.
 */
package com.dorledor.verification.email.confirm

import com.pellaza.mvucore.EventObserver
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashEvent
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashUiEvent
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailState
import javax.inject.Inject

internal class ConfirmEmailAnalyticsObserver @Inject constructor(
    private val tracker: Tracker
) : EventObserver<ConfirmEmailState, ConfirmEmailByHashEvent> {
    override fun onTransition(
        event: ConfirmEmailByHashEvent,
        oldState: ConfirmEmailState,
        newState: ConfirmEmailState,
    ) {
        when (event) {
            is ConfirmEmailByHashEvent.GotState -> {
                // States other than NeedToSendLink log nothing, even though they arrive through
                // GotState too.
                when (event.state) {
                    is ConfirmEmailState.NeedToSendLink -> {
                        // Expired and fresh links count as separate screens, each with its own
                        // object and screen_name, while context and action are shared.
                        if (event.state.isExpired) {
                            tracker.trackEvent(
                                "screen_view", AnalyticsEventParams().apply {
                                    putParam("context", "verifyEmail")
                                    putParam("object", "linkExpiredEmailScreen")
                                    putParam("action", "viewed")
                                    putParam("screen_name", "email link expired")
                                }.toMap()
                            )
                        } else {
                            tracker.trackEvent(
                                "screen_view", AnalyticsEventParams().apply {
                                    putParam("context", "verifyEmail")
                                    putParam("object", "getLinkEmailScreen")
                                    putParam("action", "viewed")
                                    putParam("screen_name", "get email link")
                                }.toMap()
                            )
                        }
                    }

                    else -> {}
                }
            }

            is ConfirmEmailByHashUiEvent.GetNewLinkClicked -> {
                // The screen_name equals the one logged when the get-link screen is viewed.
                tracker.trackEvent(
                    "getLinkButton_tapped", AnalyticsEventParams().apply {
                        putParam("context", "verifyEmail")
                        putParam("object", "getLinkButton")
                        putParam("action", "tapped")
                        putParam("screen_name", "get email link")
                    }.toMap()
                )
            }

            else -> {}
        }
    }
}
