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
) : EventObserver<MetricsWidgetEvent, MetricsWidgetState> {

    /**
     * Both stay null until assigned and are passed to addParam as they are, null included.
     */
    var contextName: String? = null
    var screenName: String? = null

    override fun onTransition(
        event: MetricsWidgetEvent,
        state: MetricsWidgetState,
        newState: MetricsWidgetState
    ) {
        // Only these two events are tracked; every other event sends nothing.
        when (event) {
            is MetricsWidgetUiEvent.ToggleWidgetVisibleClick -> {
                // This checks the state before the toggle: hidden before means the widget is now
                // being opened, so "viewed" is sent; otherwise "closed".
                if (state.showWidget.not()) {
                    val params = AnalyticsEventParams().apply {
                        addParam("context", contextName)
                        addParam("object", "moneyWidget")
                        addParam("action", "viewed")
                        addParam("screen_name", screenName)
                    }
                    tracker.sendEvent("moneyWidget_viewed", params.values)
                } else {
                    val params = AnalyticsEventParams().apply {
                        addParam("context", contextName)
                        addParam("object", "moneyWidget")
                        addParam("action", "closed")
                        addParam("screen_name", screenName)
                    }
                    tracker.sendEvent("moneyWidget_closed", params.values)
                }
            }
            is MetricsWidgetUiEvent.ParameterInformationSheetShown -> {
                val params = AnalyticsEventParams().apply {
                    addParam("context", contextName)
                    addParam("object", "infoDialog")
                    addParam("action", "viewed")
                    // Uses a fixed screen name rather than screenName.
                    addParam("screen_name", "info money")
                    addParam("info", event.parameterName)
                }
                tracker.sendEvent("screen_view", params.values)
            }
        }
    }
}
