/*
 * Renders the instrument chart page once with a fixed EURUSD state, so the layout can be viewed
 * without live market data. The single lambda builds an InstrumentState.Data on the chart tab and
 * hands it to InstrumentChartPage with a 0.dp value and an empty trailing lambda, so no callback
 * does anything.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.dorledor.markets.instrument.mvu.InstrumentState
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

/**
 * The state is built inside the lambda, so each composition renders the same values. The four
 * change details mix two kinds: week, day and high use AnnotatedPriceChangeData with an
 * AnnotatedString, while low and current price use SimplePriceChangeData with a plain String. Each
 * is paired with a status of no change, up or down, so one screen shows all three statuses.
 */
internal object ComposableSingletonsInstrumentChartPageKt {
    // Sample chart page with fixed price change data.
    val lambda: @Composable () -> Unit = {
        InstrumentChartPage(
            InstrumentState.Data(
                id = "EURUSD",
                fullName = "Euro vs US Dollar",
                currentTab = InstrumentState.Data.InstrumentTab.CHART,
                symbol = "EURUSD",
                resolution = TradingViewConfiguration.Resolution.MINUTE_1,
                priceAccuracy = 3,
                weekChangeDetails = InstrumentState.Data.AnnotatedPriceChangeData(
                    InstrumentState.Data.PriceChangeStatus.NO_CHANGE,
                    AnnotatedString("0,00%")
                ),
                dayChangeDetails = InstrumentState.Data.AnnotatedPriceChangeData(
                    InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN,
                    AnnotatedString("0,01%")
                ),
                highChangeDetails = InstrumentState.Data.AnnotatedPriceChangeData(
                    InstrumentState.Data.PriceChangeStatus.CHANGED_UP,
                    AnnotatedString("0,03%")
                ),
                lowChangeDetails = InstrumentState.Data.SimplePriceChangeData(
                    InstrumentState.Data.PriceChangeStatus.CHANGED_UP,
                    "629,03"
                ),
                currentPrice = InstrumentState.Data.SimplePriceChangeData(
                    InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN,
                    "629,21"
                )
            ),
            0.dp
        ) {}
    }
}
