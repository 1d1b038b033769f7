/*
 * Maps markets MVU transitions to analytics events. onTransition receives each event together with
 * the states before and after it, and a when picks a branch by event type. Each branch builds a
 * parameter map with the shared context and screen names, and event types not listed send nothing.
 * The screen-view branch for screen shown, init success and folder click goes through the
 * throttle() wrapper and also records a Bloomreach page visit, while every other branch calls
 * tracker directly. Chart open and close events also add the chart settings read from
 * ChartSettingsRepo at the moment of the call.
 */
package com.dorledor.markets.main

import com.pellaza.archBase.lce.LceState
import com.pellaza.bloomreach.BloomreachTracker
import com.pellaza.mvucore.EventObserver
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.utils.analytics.util.throttle
import com.dorledor.utils.tradingView.models.name
import com.dorledor.utils.tradingView.models.value
import javax.inject.Inject

class MarketsAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
    private val chartSettingsRepo: ChartSettingsRepo,
    private val bloomreachTracker: BloomreachTracker
) : EventObserver<MarketsState, MarketsEvent> {

    private val contextName = "trade"
    private val screenName = "trade"
    /**
     * This is the wrapper returned by throttle(), and only the first when branch uses it, so the
     * folder-selector screen_view, the error events and the chart events bypass it.
     */
    private val analyticsTracker = tracker.throttle()

    override fun onTransition(event: MarketsEvent, prevState: MarketsState, newState: MarketsState) {
        when (event)  {
            is MarketsUiEvent.ScreenShown,
            is MarketsEvent.InitSuccess,
            is MarketsUiEvent.FolderClicked  -> {
                // Checks newState, so nothing is sent until folder instruments have loaded. On a
                // folder click the category reported is the folder selected by the click.
                if (newState.selectedFolder is LceState.Content) {
                    analyticsTracker.trackEvent(
                        "screen_view", AnalyticsEventParams().apply {
                            putParam("context", contextName)
                            putParam("object", "tradeScreen")
                            putParam("action", "viewed")
                            putParam("screen_name", screenName)
                            putParam("category", newState.selectedFolder.value.id.value)
                        }.toMap()
                    )
                    // This sits under the same Content check as the screen_view event, so the
                    // Bloomreach page visit and that event are always sent together or not at all.
                    bloomreachTracker.trackPageVisit(screenName)
                }
            }
            is MarketsEvent.InitError -> {
                tracker.trackEvent("tradeError_viewed", AnalyticsEventParams().apply {
                    putParam("context", contextName)
                    putParam("object", "tradeError")
                    putParam("action", "viewed")
                    putParam("screen_name", screenName)
                }.toMap())
            }

            is MarketsEvent.AddToFavoriteFail -> {
                tracker.trackEvent("favouriteError_viewed", AnalyticsEventParams().apply {
                    putParam("context", contextName)
                    putParam("object", "favouriteError")
                    putParam("action", "viewed")
                    putParam("screen_name", screenName)
                }.toMap())
            }

            is MarketsUiEvent.FolderSelectorShown -> {
                tracker.trackEvent("screen_view", AnalyticsEventParams().apply {
                    putParam("context", contextName)
                    putParam("object", "categoryDialog")
                    putParam("action", "viewed")
                    putParam("screen_name", "category")
                }.toMap())
            }
            is MarketsUiEvent.InstrumentClicked,
            is MarketsUiEvent.OpenChartClicked -> {
                // InstrumentClicked carries its own instrument, while OpenChartClicked takes the
                // ticker from prevState; with no instrument selected the safe call yields null,
                // and null.toString() gives the string "null".
                val tickerClicked: String = if (event is MarketsUiEvent.InstrumentClicked) {
                    event.instrument.ticker
                } else {
                    prevState.selectedInstrument?.ticker.toString()
                }
                // The decision uses newState, which is the state after the update has applied the
                // click, not prevState.
                if(!newState.chartVisible) {
                    tracker.trackEvent("chartMini_opened", AnalyticsEventParams().apply {
                        putParam("context", contextName)
                        putParam("object", "chartMini")
                        putParam("action", "opened")
                        putParam("screen_name", screenName)
                        putParam("instrument", tickerClicked)
                        addChartSettingsParams()
                    }.toMap())
                }
            }
            is MarketsUiEvent.CloseChartClicked -> {
                // The ticker is read from prevState, the state before the close was applied, and a
                // null selection gives the string "null".
                val tickerClicked: String = prevState.selectedInstrument?.ticker.toString()
                tracker.trackEvent("chartMini_closed", AnalyticsEventParams().apply {
                    putParam("context", contextName)
                    putParam("object", "chartMini")
                    putParam("action", "closed")
                    putParam("screen_name", screenName)
                    putParam("instrument", tickerClicked)
                    addChartSettingsParams()
                }.toMap())
            }
            else -> {}
        }
    }
    /**
     * It is a member extension so it can reach chartSettingsRepo, and it reads each setting's
     * current value at the time of the call. For example, with indicators [A, B] it puts indicator
     * "true" and indicator_type "A,B"; with no indicators it puts "false" and an empty string.
     */
    fun AnalyticsEventParams.addChartSettingsParams() {
        putParam("type_chart", chartSettingsRepo.chartType.value.name)
        putParam("timeframe", chartSettingsRepo.resolution.value.value)
        chartSettingsRepo.indicators.value.isNotEmpty().also { indicatorsEnabled ->
            putParam("indicator", indicatorsEnabled.toString())
            val indicatorTypes = chartSettingsRepo.indicators.value.joinToString(",")
            putParam("indicator_type", indicatorTypes)
        }
    }
}
