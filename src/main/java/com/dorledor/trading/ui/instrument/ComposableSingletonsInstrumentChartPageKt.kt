/*
 * Holds one composable lambda that draws the instrument chart page from a fixed EURUSD sample
 * state, so the page can be rendered without live data. The state selects the chart tab and fills
 * all five price-change slots, mixing annotated and plain-text forms.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.utils.tradingView.models.TradingViewConfiguration

/**
 * A Kotlin object, so the lambda below is created once and the same instance is returned on every
 * access.
 */
internal object `ComposableSingletons$InstrumentChartPageKt` {
  /**
   * Renders InstrumentChartPage with a zero Dp value and a no-op callback. The 1D, 1W and 1Y
   * changes are AnnotatedString values, while 1M and 6M are plain strings, and each one is paired
   * with its own change status.
   */
  val chartPreviewLambda: @Composable () -> Unit = {
    InstrumentChartPage(
        InstrumentState.Data(
          InstrumentId = "EURUSD",
          title = "Euro vs US Dollar",
          selectedTab = InstrumentState.Data.InstrumentTab.CHART,
          symbolId = "EURUSD",
          resolution = TradingViewConfiguration.Resolution.MINUTE_1,
          chartDecimalCount = 3,
          priceChange1DData = InstrumentState.Data.AnnotatedPriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.NO_CHANGE,
            annotatedPriceChange = AnnotatedString("0,00%")
          ),
          priceChange1WData = InstrumentState.Data.AnnotatedPriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN,
            annotatedPriceChange = AnnotatedString("0,01%")
          ),
          priceChange1YData = InstrumentState.Data.AnnotatedPriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.CHANGED_UP,
            annotatedPriceChange = AnnotatedString("0,03%")
          ),
          priceChange1MData = InstrumentState.Data.SimplePriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.CHANGED_UP,
            priceChange = "629,03"
          ),
          priceChange6MData = InstrumentState.Data.SimplePriceChangeData(
            status = InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN,
            priceChange = "629,21"
          )
        ),
        0.dp,
        {}
    )
  }
}
