/*
 * Turns transitions of the positions screen's state machine into analytics events. Each
 * onTransition call matches the event by its type and reads the page and chart statuses from the
 * state before or after the event. It then fills an AnalyticsEventParams with context, object,
 * action and screen_name keys and sends it through Tracker. The one exception is the screen-shown
 * event, which goes only to BloomreachTracker as a page visit. The chart-mini branches also add
 * the current chart type, timeframe and indicators from ChartSettingsRepo through
 * appendChartSettings, and the observer keeps no state of its own between calls.
 */
package com.dorledor.positions.main

import com.pellaza.bloomreach.BloomreachTracker
import com.pellaza.mvucore.EventObserver
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.trading.ui.positions.common.analytics.PositionsTabAnalytics
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.utils.tradingView.models.name
import com.dorledor.utils.tradingView.models.value

import javax.inject.Inject

/**
 * Tracker receives every event except the screen-shown page visit, which only bloomreachTracker
 * gets, and chartSettingsRepo is read only by appendChartSettings.
 */
class PositionsAnalyticsObserver @Inject constructor(
    val tracker: Tracker,
    val chartSettingsRepo: ChartSettingsRepo,
    val bloomreachTracker: BloomreachTracker,
) : EventObserver<PositionsState, PositionsEvent>, PositionsTabAnalytics {

    /**
     * `state` is the state before the event and `nextState` is the state after it; branches differ
     * in which one they read.
     */
    override fun onTransition(event: PositionsEvent, state: PositionsState, nextState: PositionsState) {
        // The when has no subject, so the first branch whose type check matches wins, and an event
        // that matches no branch is not reported at all.
        when {
            // Only Bloomreach hears about this event; no screen_view is sent to tracker here.
            event is PositionsUiEvent.ScreenShown -> {
                bloomreachTracker.trackPageVisit("positions")
            }

            // screen_view при выборе вкладки
            event is PositionsUiEvent.PageSelected -> {
                // The when is used as an expression and destructured, so it must cover every
                // PositionsPage value, and adding a page requires a new Triple here.
                val (context, obj, screenName) = when (event.page) {
                    PositionsPage.OPEN -> Triple("positions", "openPositionsScreen", "open positions")
                    PositionsPage.ORDERS -> Triple("orders", "ordersScreen", "orders")
                    PositionsPage.CLOSED -> Triple("closedDeals", "closedDealsScreen", "closed deals")
                }

                val params = AnalyticsEventParams()
                params.putParam("context", context)
                params.putParam("object", obj)
                params.putParam("action", "viewed")
                params.putParam("screen_name", screenName)

                tracker.trackEvent(
                    name = "screen_view",
                    params = params.toMap(),
                )
            }

            event is PositionsUiEvent.OpenChartButtonClicked -> {
                // These are assigned in each branch below, and any branch that cannot assign all
                // three must return so that the code after the when never reads an unassigned
                // value.
                val instrument: String
                val context: String
                val screenName: String

                // This branch reads the state from before the click, so it reports only when the
                // chart on the current page was already ChartShown with a non-null symbol; for
                // example, OPEN with openChartStatus Hidden sends nothing.
                when (state.page) {
                    PositionsPage.OPEN -> {
                        val chartStatus = state.openChartStatus as? PositionsState.ChartStatus.ChartShown
                            ?: return
                        // A ChartShown with a null symbol returns from onTransition itself, not
                        // just from the branch, so no event is sent.
                        instrument = chartStatus.symbol ?: return
                        context = "positions"
                        screenName = "open positions"
                    }

                    PositionsPage.ORDERS -> {
                        val chartStatus = state.pendingChartStatus as? PositionsState.ChartStatus.ChartShown
                            ?: return
                        instrument = chartStatus.symbol ?: return
                        context = "orders"
                        screenName = "orders"
                    }

                    // The closed-deals page never produces a chartMini event from this button.
                    PositionsPage.CLOSED -> return
                }

                val params = AnalyticsEventParams()
                params.putParam("context", context)
                params.putParam("object", "chartMini")
                params.putParam("action", "opened")
                params.putParam("screen_name", screenName)
                params.putParam("instrument", instrument)

                // The four chart keys are added after the base keys, so the event carries nine
                // parameters in total.
                appendChartSettings(params)

                tracker.trackEvent(
                    name = "chartMini_opened",
                    params = params.toMap(),
                )
            }

            // The event is sent only when nextState's openChartStatus is not ChartShown and the
            // previous state's openChartStatus was ChartShown with a non-empty symbol.
            event is PositionsUiEvent.PositionChartClicked -> {
                val nextChartStatus = nextState.openChartStatus
                if (nextChartStatus is PositionsState.ChartStatus.ChartShown) return

                // A missing status, a null symbol and an empty symbol all collapse to an empty
                // string, so the check below drops all three cases alike.
                val instrument = (state.openChartStatus as? PositionsState.ChartStatus.ChartShown)?.symbol ?: ""

                if (instrument.isEmpty()) return

                val params = AnalyticsEventParams()
                params.putParam("context", "positions")
                params.putParam("object", "chartMini")
                params.putParam("action", "opened")
                params.putParam("screen_name", "open positions")
                params.putParam("instrument", instrument)

                appendChartSettings(params)

                tracker.trackEvent(
                    name = "chartMini_opened",
                    params = params.toMap(),
                )
            }

            // This mirrors the position-chart branch but reads pendingChartStatus and reports
            // under the orders context and screen.
            event is PositionsUiEvent.PendingOrderChartClicked -> {
                val nextChartStatus = nextState.pendingChartStatus
                if (nextChartStatus is PositionsState.ChartStatus.ChartShown) return

                val instrument = (state.pendingChartStatus as? PositionsState.ChartStatus.ChartShown)?.symbol ?: ""

                if (instrument.isEmpty()) return

                val params = AnalyticsEventParams()
                params.putParam("context", "orders")
                params.putParam("object", "chartMini")
                params.putParam("action", "opened")
                params.putParam("screen_name", "orders")
                params.putParam("instrument", instrument)

                appendChartSettings(params)

                tracker.trackEvent(
                    name = "chartMini_opened",
                    params = params.toMap(),
                )
            }

            // Both dialogs are reported under the same event name, screen_view, and are told apart
            // only by the four parameters.
            event is PositionsEvent.ProceedToClose -> {
                val params = AnalyticsEventParams()

                // isPosition chooses between two different dialogs. True reports the close-position
                // dialog on positions, and false reports the delete-order dialog on orders.
                if (event.isPosition) {
                    params.putParam("context", "positions")
                    params.putParam("object", "closePositionDialog")
                    params.putParam("action", "viewed")
                    params.putParam("screen_name", "close position")
                } else {
                    params.putParam("context", "orders")
                    params.putParam("object", "deleteOrderDialog")
                    params.putParam("action", "viewed")
                    params.putParam("screen_name", "delete order")
                }

                tracker.trackEvent(
                    name = "screen_view",
                    params = params.toMap(),
                )
            }

            // Unlike the open-chart branch, this one reads nextState, so it needs both the page
            // and a ChartShown status with a non-null symbol after the event.
            event is PositionsUiEvent.CloseChartClicked -> {
                val params = AnalyticsEventParams()

                val (instrument, context, screenName) = when (nextState.page) {
                    PositionsPage.OPEN -> {
                        val chartStatus = nextState.openChartStatus as? PositionsState.ChartStatus.ChartShown
                            ?: return
                        // The Elvis return inside the Triple leaves onTransition entirely, and the
                        // params built above are then never sent.
                        Triple(chartStatus.symbol ?: return, "positions", "open positions")
                    }

                    PositionsPage.ORDERS -> {
                        val chartStatus = nextState.pendingChartStatus as? PositionsState.ChartStatus.ChartShown
                            ?: return
                        Triple(chartStatus.symbol ?: return, "orders", "orders")
                    }

                    PositionsPage.CLOSED -> return
                }

                params.putParam("context", context)
                params.putParam("object", "chartMini")
                params.putParam("action", "closed")
                params.putParam("screen_name", screenName)
                params.putParam("instrument", instrument)

                appendChartSettings(params)

                tracker.trackEvent(
                    name = "chartMini_closed",
                    params = params.toMap(),
                )
            }

            // Closed-deals loading errors use their own event name rather than screen_view, and
            // chart settings are not added to them.
            event is PositionsEvent.ClosingDealsLoadingFailed -> {
                val params = AnalyticsEventParams()

                params.putParam("context", "closedDeals")
                params.putParam("object", "closedDealsError")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "closed deals")

                tracker.trackEvent(
                    name = "closedDealsError_viewed",
                    params = params.toMap(),
                )
            }

            // Opening the period filter counts as a screen view of the closed-deals filter dialog.
            event is PositionsUiEvent.ShowPeriodFilterSelector -> {
                val params = AnalyticsEventParams()

                params.putParam("context", "closedDeals")
                params.putParam("object", "filterDialog")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "filter closed deals")

                tracker.trackEvent(
                    name = "screen_view",
                    params = params.toMap(),
                )
            }

            // The total PnL failure shares the closedDeals context and screen with the loading
            // error but has its own object and event name.
            event is PositionsEvent.PnlLoadingFailed -> {
                val params = AnalyticsEventParams()

                params.putParam("context", "closedDeals")
                params.putParam("object", "sumPnlError")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "closed deals")

                tracker.trackEvent(
                    name = "sumPnlError_viewed",
                    params = params.toMap(),
                )
            }

            event is PositionsEvent.MarketIsClosed -> {
                val params = AnalyticsEventParams()

                // isHoliday selects the branch: true reports closePositionError on the positions
                // context, and false reports closeOrderError on orders with the delete order
                // screen name.
                if (event.isHoliday) {
                    params.putParam("context", "positions")
                    params.putParam("object", "closePositionError")
                    params.putParam("action", "viewed")
                    params.putParam("screen_name", "close position")

                    tracker.trackEvent(
                        name = "closePositionError_viewed",
                        params = params.toMap(),
                    )
                } else {
                    params.putParam("context", "orders")
                    params.putParam("object", "closeOrderError")
                    params.putParam("action", "viewed")
                    params.putParam("screen_name", "delete order")

                    tracker.trackEvent(
                        name = "closeOrderError_viewed",
                        params = params.toMap(),
                    )
                }
            }

            event is PositionsUiEvent.OpenPositionsFilterDialogShown -> {
                val params = AnalyticsEventParams()

                params.putParam("context", "positions")
                params.putParam("object", "filterDialog")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "filter open positions")

                tracker.trackEvent(
                    name = "screen_view",
                    params = params.toMap(),
                )
            }

            event is PositionsUiEvent.FilterInstrumentClicked -> {
                val params = AnalyticsEventParams()

                params.putParam("context", "positions")
                params.putParam("object", "chooseButton")
                params.putParam("action", "tapped")
                params.putParam("screen_name", "filter open positions")

                tracker.trackEvent(
                    name = "chooseButton_tapped",
                    params = params.toMap(),
                )
            }

            event is PositionsUiEvent.SetOpenPositionsFilterSymbols -> {
                val params = AnalyticsEventParams()

                // selectAll true is reported as the reset button, and any other selection is
                // reported as the apply button; both stay on the filter open positions screen.
                if (event.selectAll) {
                    params.putParam("context", "positions")
                    params.putParam("object", "resetFilterButton")
                    params.putParam("action", "tapped")
                    params.putParam("screen_name", "filter open positions")

                    tracker.trackEvent(
                        name = "resetFilterButton_tapped",
                        params = params.toMap(),
                    )
                } else {
                    params.putParam("context", "positions")
                    params.putParam("object", "applyFilterButton")
                    params.putParam("action", "tapped")
                    params.putParam("screen_name", "filter open positions")

                    tracker.trackEvent(
                        name = "applyFilterButton_tapped",
                        params = params.toMap(),
                    )
                }
            }

            event is PositionsUiEvent.CloseAllDialog -> {
                // When closeAll is false, nothing is sent. When it is true, two events go out in
                // order: first the button tap, then a screen_view for the close-all dialog, each
                // built from its own params object.
                if (event.closeAll) {
                    val params = AnalyticsEventParams()
                    params.putParam("context", "positions")
                    params.putParam("object", "closeAllButton")
                    params.putParam("action", "tapped")
                    params.putParam("screen_name", "open positions")

                    tracker.trackEvent(
                        name = "closeAllButton_tapped",
                        params = params.toMap(),
                    )

                    val params2 = AnalyticsEventParams()
                    params2.putParam("context", "positions")
                    params2.putParam("object", "closeAllDialog")
                    params2.putParam("action", "viewed")
                    params2.putParam("screen_name", "close all positions")

                    tracker.trackEvent(
                        name = "screen_view",
                        params = params2.toMap(),
                    )
                }
            }

            // This uses the same closeAllButton_tapped name as the CloseAllDialog branch, so the
            // two taps are told apart only by screen_name, here close all positions.
            event is PositionsUiEvent.ConfirmCloseAllFilteredPositions -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "positions")
                params.putParam("object", "closeAllButton")
                params.putParam("action", "tapped")
                params.putParam("screen_name", "close all positions")

                tracker.trackEvent(
                    name = "closeAllButton_tapped",
                    params = params.toMap(),
                )
            }

            // A failed close-all is reported on the close all positions screen, matching the
            // confirm tap above.
            event is PositionsEvent.CloseAllPositionsFailed -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "positions")
                params.putParam("object", "closeAllError")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "close all positions")

                tracker.trackEvent(
                    name = "closeAllError_viewed",
                    params = params.toMap(),
                )
            }
        }
    }

    /**
     * This method reads the repo's current values at call time and adds four keys to the caller's
     * params in place; the three chart-mini branches call it after the base keys are set.
     */
    fun appendChartSettings(params: AnalyticsEventParams) {
        params.putParam(
            "type_chart",
            chartSettingsRepo.chartType.value.name,
        )
        params.putParam(
            "timeframe",
            chartSettingsRepo.resolution.value.value,
        )
        // This is the string "true" when at least one indicator is set and "false" for an empty
        // list.
        params.putParam(
            "indicator",
            (chartSettingsRepo.indicators.value.isNotEmpty()).toString(),
        )
        // An empty list gives an empty string, and with two indicators their string forms are
        // joined by a single comma with no spaces.
        params.putParam(
            "indicator_type",
            chartSettingsRepo.indicators.value.joinToString(separator = ","),
        )
    }
}
