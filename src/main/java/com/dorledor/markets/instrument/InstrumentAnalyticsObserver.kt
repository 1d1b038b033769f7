/*
 * Turns instrument-screen transitions into analytics events: each transition's event is matched
 * against a fixed set of cases, and a match sends a named event with a parameter map through
 * Tracker. Most cases send fixed values. Some read currentState for the instrument name, the
 * selected tab or the order-opening flag, and the chart case also reads the current chart settings
 * from ChartSettingsRepo. Events that match no branch send nothing, and nextState is never read.
 */
package com.dorledor.markets.instrument

import com.pellaza.mvucore.EventObserver
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.trading.ui.instrument.common.analytics.InstrumentTabAnalytics
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentState.Data.InstrumentTab
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.utils.tradingView.models.TradingViewEvent
import com.dorledor.utils.tradingView.models.name
import com.dorledor.utils.tradingView.models.value
import javax.inject.Inject

class InstrumentAnalyticsObserver @Inject constructor(
    val tracker: Tracker,
    val chartSettingsRepo: ChartSettingsRepo,
) : EventObserver<InstrumentState, InstrumentEvent>, InstrumentTabAnalytics {

    /**
     * The when tests its branches top-down and runs only the first that matches, so each
     * transition sends at most one event. State-dependent values come from currentState, not
     * nextState.
     */
    override fun onTransition(event: InstrumentEvent, currentState: InstrumentState, nextState: InstrumentState) {

        when {
            event is InstrumentUiEvent.TabShown -> {
                when (event.instrumentTab) {
                    InstrumentTab.TRADE -> {
                        // Every branch builds an AnalyticsEventParams with the same four keys
                        // (context, object, action, screen_name), adds any extras, and passes
                        // toMap() to trackEvent. Several branches share the event name screen_view
                        // and differ only in object and screen_name.
                        val map = AnalyticsEventParams().apply {
                            putParam("context", "positions")
                            putParam("object", "createPositionScreen")
                            putParam("action", "viewed")
                            putParam("screen_name", "create position")
                        }
                        tracker.trackEvent("screen_view", map.toMap())
                    }

                    InstrumentTab.CHART -> {
                        val map = AnalyticsEventParams().apply {
                            putParam("context", "instrument")
                            putParam("object", "chartInstrumentScreen")
                            putParam("action", "viewed")
                            putParam("screen_name", "chart instrument")
                            // If currentState is not Data, the literal text "null" is sent rather
                            // than leaving the parameter out.
                            putParam("instrument", (currentState as? InstrumentState.Data)?.instrumentName ?: "null")
                            // The chart settings are read from the repo's current values at the
                            // moment of sending; the event itself carries none of them.
                            putParam("type_chart", chartSettingsRepo.chartType.value.name)
                            putParam("timeframe", chartSettingsRepo.resolution.value.value)
                            putParam("indicator", chartSettingsRepo.indicators.value.isNotEmpty().toString())
                            // An empty indicator list gives indicator "false" and an empty
                            // indicator_type. Two indicators give "true" and both their toString
                            // values joined by a comma.
                            putParam("indicator_type", chartSettingsRepo.indicators.value.joinToString(","))
                        }
                        tracker.trackEvent("screen_view", map.toMap())
                    }

                    InstrumentTab.INFO -> {
                        val map = AnalyticsEventParams().apply {
                            putParam("context", "instrument")
                            putParam("object", "infoInstrumentScreen")
                            putParam("action", "viewed")
                            putParam("screen_name", "info instrument")
                            putParam("instrument", (currentState as? InstrumentState.Data)?.instrumentName ?: "null")
                        }
                        tracker.trackEvent("screen_view", map.toMap())
                    }
                }
            }

            // Init failures are always reported as chart errors under "chart instrument",
            // whichever tab is selected.
            event is InstrumentEvent.InitFail -> {
                val map = AnalyticsEventParams().apply {
                    putParam("context", "instrument")
                    putParam("object", "chartError")
                    putParam("action", "viewed")
                    putParam("screen_name", "chart instrument")
                }
                tracker.trackEvent("chartError_viewed", map.toMap())
            }

            event is InstrumentEvent.ModifyFavoriteFail -> {
                val map = AnalyticsEventParams().apply {
                    putParam("context", "instrument")
                    putParam("object", "favouriteError")
                    putParam("action", "viewed")
                    putParam(
                        "screen_name",
                        when ((currentState as InstrumentState.Data).selectedTab) {
                            InstrumentTab.TRADE -> "trade"
                            InstrumentTab.CHART -> "chart instrument"
                            InstrumentTab.INFO -> "info instrument"
                        }
                    )
                }
                tracker.trackEvent("favouriteError_viewed", map.toMap())
            }

            event is InstrumentUiEvent.ChartEventHappened -> {
                // Only the indicators dialog being shown is tracked. The other chart events are
                // listed explicitly as no-ops.
                when (val chartEvent = event.event) {
                    TradingViewEvent.IndicatorsDialogShown -> {
                        val map = AnalyticsEventParams().apply {
                            putParam("context", "instrument")
                            putParam("object", "indicatorsChartDialog")
                            putParam("action", "viewed")
                            putParam("screen_name", "indicators chart")
                        }
                        tracker.trackEvent("screen_view", map.toMap())
                    }

                    TradingViewEvent.AttemptToChangeTimezone,
                    TradingViewEvent.NoDataError,
                    is TradingViewEvent.IndicatorsUpdated,
                    -> Unit
                }
            }

            event is InstrumentEvent.HighLowValuesLoadingFailed -> {
                val map = AnalyticsEventParams().apply {
                    putParam("context", "instrument")
                    putParam("object", "highLowError")
                    putParam("action", "viewed")
                    putParam("screen_name", "chart instrument")
                }
                tracker.trackEvent("highLowError_viewed", map.toMap())
            }

            event is InstrumentUiEvent.ChartTypeSheetShown -> {
                val map = AnalyticsEventParams().apply {
                    putParam("context", "instrument")
                    putParam("object", "typeChartDialog")
                    putParam("action", "viewed")
                    putParam("screen_name", "type chart")
                }
                tracker.trackEvent("screen_view", map.toMap())
            }

            event == InstrumentUiEvent.ShowCloseAtLossInfo ||
                    event == InstrumentUiEvent.ShowCloseAtProfitInfo ||
                    event == InstrumentUiEvent.ShowRateInfo -> {
                // The outer condition already limits event to these three values. Each maps to the
                // label sent as info, for example ShowRateInfo to "pending order price".
                val info = when (event) {
                    InstrumentUiEvent.ShowCloseAtLossInfo -> "stop loss"
                    InstrumentUiEvent.ShowCloseAtProfitInfo -> "take profit"
                    InstrumentUiEvent.ShowRateInfo -> "pending order price"
                    else -> return // Impossible
                }
                val map = AnalyticsEventParams().apply {
                    putParam("context", "positions")
                    putParam("object", "infoDialog")
                    putParam("action", "viewed")
                    putParam("screen_name", "info create position")
                    putParam("info", info)
                }
                tracker.trackEvent("screen_view", map.toMap())
            }

            event is InstrumentUiEvent.MakeDeposit -> {
                // Comparing the nullable chain with == false sends the event only when state is
                // Data, tradePageData is non-null and isOrderOpening is false. A null anywhere in
                // the chain, or true, sends nothing.
                if ((currentState as? InstrumentState.Data)?.tradePageData?.isOrderOpening == false) {
                    val map = AnalyticsEventParams().apply {
                        putParam("context", "positions")
                        putParam("object", "depositButton")
                        putParam("action", "tapped")
                        putParam("screen_name", "not enough money")
                    }
                    tracker.trackEvent("depositButton_tapped", map.toMap())
                }
            }

            event is InstrumentUiEvent.ShowNoEnoughMoney -> {
                // This follows the same order-opening rule as MakeDeposit, and both events use
                // screen_name "not enough money".
                if ((currentState as? InstrumentState.Data)?.tradePageData?.isOrderOpening == false) {
                    val map = AnalyticsEventParams().apply {
                        putParam("context", "positions")
                        putParam("object", "notEnoughMoneyDialog")
                        putParam("action", "viewed")
                        putParam("screen_name", "not enough money")
                    }
                    tracker.trackEvent("screen_view", map.toMap())
                }
            }

            event is InstrumentEvent.OpenError -> {
                // Errors served from cache send nothing. Silent errors are reported as
                // createPositionError under positions, and the rest as openOrderError under
                // orders; both use "create position".
                if (!event.fromCache) {
                    if (event.silent) {
                        val map = AnalyticsEventParams().apply {
                            putParam("context", "positions")
                            putParam("object", "createPositionError")
                            putParam("action", "viewed")
                            putParam("screen_name", "create position")
                        }
                        tracker.trackEvent("createPositionError_viewed", map.toMap())
                    } else {
                        val map = AnalyticsEventParams().apply {
                            putParam("context", "orders")
                            putParam("object", "openOrderError")
                            putParam("action", "viewed")
                            putParam("screen_name", "create position")
                        }
                        tracker.trackEvent("openOrderError_viewed", map.toMap())
                    }
                }
            }
        }
    }
}
