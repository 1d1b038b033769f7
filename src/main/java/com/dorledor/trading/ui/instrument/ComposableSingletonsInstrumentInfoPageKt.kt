/*
 * Renders InfoPage with a fixed InstrumentInfo and a zero Dp value. Every field in that
 * InstrumentInfo, including lot sizes, percentages and prices, is already a display string.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

internal object `ComposableSingletons$InstrumentInfoPageKt` {
  /**
   * The header literal is split mid-word across two pieces. The + joins them back into one
   * continuous sentence before it reaches InfoPage.
   */
  val infoPageLambda: @Composable () -> Unit = {
    InfoPage(
        instrumentInfo = InstrumentState.Data.InstrumentInfo(
          headerMessage = "The most traded currency pairs in the world are called “the Majors” and the EURUSD leads t"
              + "his group as the most traded pair",
          minLot = "3",
          maxLot = "10",
          tradePriceMode = "Market",
          initialMarginRatio = "0,5%",
          lotStep = "0.01",
          tradeHours = "50.0",
          commission = "0,5%",
          commissionUnits = "by points",
          expiryDay = "Tuesday",
          lastPriceBid = "629",
          lastPriceAsk = "21"
        ),
        0.dp
      )
  }
}
