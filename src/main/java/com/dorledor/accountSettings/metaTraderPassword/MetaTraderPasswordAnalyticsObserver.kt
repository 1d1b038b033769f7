/*
 * Turns transitions of the MetaTrader password sheet into tracker events, choosing the report from
 * the event alone.
 */
package com.dorledor.accountSettings.metaTraderPassword

import com.pellaza.mvucore.EventObserver
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEvent
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordState
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

/** Reports the MetaTrader password sheet as a screen, and its copy and open-MetaTrader clicks. */
class MetaTraderPasswordAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<MetaTraderPasswordState, MetaTraderPasswordEvent> {

    /**
     * Both states are ignored; only the event decides what is reported.
     */
    override fun onTransition(event: MetaTraderPasswordEvent, oldState: MetaTraderPasswordState, newState: MetaTraderPasswordState) {
        // Example: `CopyPasswordClicked` gives the name `click` and the object
        // `copyMtPasswordButton`. Any other event, apart from `Init`, returns before the
        // parameters are built, so nothing is tracked.
        val (name, objectName) = when (event) {
            is MetaTraderPasswordEvent.Init -> "screen_view" to "mtPasswordDialog"
            MetaTraderPasswordUiEvent.CopyPasswordClicked -> "click" to "copyMtPasswordButton"
            MetaTraderPasswordUiEvent.OpenMetaTraderClicked -> "click" to "openMetaTraderButton"
            else -> return
        }
        // All three reports share the same context and screen name and differ only in the event
        // name and object.
        val params = AnalyticsEventParams()
        params.putParam("context", "accounts")
        params.putParam("object", objectName)
        params.putParam("screen_name", "mt password")
        tracker.trackEvent(name, params.toMap())
    }
}
