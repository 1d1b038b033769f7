/*
 * Turns metrics widget transitions into analytics events. As an event observer, it receives each
 * event together with the state before and after it. Only the visibility toggle and the info sheet
 * event send anything; every other event is ignored. contextName and screenName are set from
 * outside and read at the moment each event is sent.
 */
package com.dorledor.financialMetrics.widget

import com.pellaza.mvucore.EventObserver
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEvent
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class MetricsWidgetAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<MetricsWidgetState, MetricsWidgetEvent> {

    /**
     * Both stay null until assigned; a null name is sent as an empty one.
     */
    var contextName: String? = null
    var screenName: String? = null

    override fun onTransition(
        event: MetricsWidgetEvent,
        state: MetricsWidgetState,
        newState: MetricsWidgetState
    ) {
        when (event) {
            is MetricsWidgetUiEvent.ToggleWidgetVisibleClick -> {
                // Decides from the state before the toggle. If the widget was hidden, the tap
                // opens it and moneyWidget_viewed is sent. If it was shown, moneyWidget_closed is
                // sent. Both carry the same context and screen name.
                if (state.showWidget.not()) {
                    val params = AnalyticsEventParams().apply {
                        putParam("context", contextName.orEmpty())
                        putParam("object", "moneyWidget")
                        putParam("action", "viewed")
                        putParam("screen_name", screenName.orEmpty())
                    }
                    tracker.trackEvent("moneyWidget_viewed", params.toMap())
                } else {
                    val params = AnalyticsEventParams().apply {
                        putParam("context", contextName.orEmpty())
                        putParam("object", "moneyWidget")
                        putParam("action", "closed")
                        putParam("screen_name", screenName.orEmpty())
                    }
                    tracker.trackEvent("moneyWidget_closed", params.toMap())
                }
            }
            is MetricsWidgetUiEvent.ParameterInformationSheetShown -> {
                val params = AnalyticsEventParams().apply {
                    putParam("context", contextName.orEmpty())
                    putParam("object", "infoDialog")
                    putParam("action", "viewed")
                    // The screen name here is the fixed "info money", not screenName, so info
                    // sheet events ignore the label set from outside.
                    putParam("screen_name", "info money")
                    putParam("info", event.parameterName)
                }
                // Sent as a generic screen_view, with the parameter's name under info to tell the
                // sheets apart.
                tracker.trackEvent("screen_view", params.toMap())
            }
            else -> Unit
        }
    }
}
