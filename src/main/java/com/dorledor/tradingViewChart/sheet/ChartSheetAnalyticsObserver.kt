/*
 * Sends analytics for the chart sheet by watching each event the store handles. onTransition looks
 * only at the event, not at either state: showing the resolution or chart-type sheet and two
 * TradingView events each lead to one tracker call, and every other event sends nothing. Both
 * lateinit fields must be set before the first transition, or reading them throws.
 */
package com.dorledor.tradingViewChart.sheet

import com.pellaza.mvucore.EventObserver
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetEvent
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetState
import com.dorledor.tradingViewChart.sheet.mvu.ChartSheetUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.utils.tradingView.models.TradingViewEvent
import javax.inject.Inject

internal class ChartSheetAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<ChartSheetState, ChartSheetEvent> {
    /**
     * Assigned by ChartSheetViewModel from saved-state arguments; sent as the context parameter of
     * every tracked event.
     */
    lateinit var analyticsContext: String
    /**
     * Used only as screen_name for the no-data error; the dialog events send fixed screen names.
     */
    lateinit var analyticsScreen: String

    override fun onTransition(
        event: ChartSheetEvent,
        previousState: ChartSheetState,
        updatedState: ChartSheetState,
    ) {
        // Branches are checked in order and at most one runs; an event matching none of them is
        // ignored.
        when {
            event is ChartSheetUiEvent.ResolutionSheetShown -> tracker.trackEvent(
                "screen_view",
                AnalyticsEventParams()
                    .putParam("context", analyticsContext)
                    .putParam("object", "timeframeChartDialog")
                    .putParam("action", "viewed")
                    .putParam("screen_name", "timeframe chart")
                    .toMap()
            )

            event is ChartSheetUiEvent.ChartTypeSheetShown -> {
                tracker.trackEvent(
                    "screen_view",
                    AnalyticsEventParams()
                        .putParam("context", analyticsContext)
                        .putParam("object", "typeChartDialog")
                        .putParam("action", "viewed")
                        .putParam("screen_name", "type chart")
                        .toMap()
                )
            }

            event is ChartSheetEvent.TradingViewEventHappened -> {
                // Timezone-change attempts and indicator updates reach this when but send nothing.
                when (event.event) {
                    // Logged under its own event name, chartMiniError_viewed, rather than
                    // screen_view like the dialog views.
                    TradingViewEvent.NoDataError -> {
                        tracker.trackEvent(
                            "chartMiniError_viewed",
                            AnalyticsEventParams()
                                .putParam("context", analyticsContext)
                                .putParam("object", "chartMiniError")
                                .putParam("action", "viewed")
                                .putParam("screen_name", analyticsScreen)
                                .toMap()
                        )
                    }

                    // Comes through TradingViewEventHappened rather than a ChartSheetUiEvent, yet
                    // is logged as a screen_view like the two sheets.
                    TradingViewEvent.IndicatorsDialogShown -> {
                        tracker.trackEvent(
                            "screen_view",
                            AnalyticsEventParams()
                                .putParam("context", analyticsContext)
                                .putParam("object", "indicatorsChartDialog")
                                .putParam("action", "viewed")
                                .putParam("screen_name", "indicators chart")
                                .toMap()
                        )
                    }

                    is TradingViewEvent.AttemptToChangeTimezone -> {
                        // Do nothing
                    }

                    is TradingViewEvent.IndicatorsUpdated -> {
                        // Do nothing
                    }
                }
            }
        }
    }
}
