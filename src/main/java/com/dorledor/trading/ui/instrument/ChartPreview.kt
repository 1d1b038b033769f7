/*
 * Renders ChartPage in an IDE preview with a fixed InstrumentState.Data and a dispatcher lambda
 * that ignores every event, so the chart page can be inspected without a running store. Balance is
 * 500 units, the instrument list is empty, and the high/low section is already in the Content
 * state, so no loader or error placeholder appears.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.lce.LceState
import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import kotlinx.collections.immutable.persistentListOf

@Preview
@Composable
fun ChartPreview() {
    FbsPreview(false) {
        // Bottom padding is zero because nothing overlaps the page here. The three high/low
        // progress values 50, 0 and 100 put the marker in the middle of its bar, flush against the
        // left edge and flush against the right edge.
        ChartPage(
            bottomPadding = 0.dp,
            dispatcher = {},
            data = InstrumentState.Data(
                balance = 500u.toSafeCurrency(),
                instruments = persistentListOf(),
                instrument = InstrumentState.Data.Instrument(
                    id = 10,
                    symbol = "USD/JPY",
                    iconId = R.drawable.ic_fbs_logo,
                    volatilityEId = InstrumentState.VolatilityE.High,
                ),
                highLowState = LceState.Content(
                    value = InstrumentState.Data.HighLowState(
                        fiveMinutes = InstrumentState.Data.HighLowValue(
                            low = "35,05",
                            high = "39,05",
                            progress = 50f,
                        ),
                        oneHour = InstrumentState.Data.HighLowValue(
                            low = "35,05",
                            high = "39,05",
                            progress = 0f,
                        ),
                        oneDay = InstrumentState.Data.HighLowValue(
                            low = "35,05",
                            high = "39,05",
                            progress = 100f,
                        ),
                    ),
                ),
                priceChange = InstrumentState.Data.AnnotatedPriceChangeData(
                    status = InstrumentState.Data.PriceChangeStatus.UP,
                    change = AnnotatedString(""),
                )
            ),
        )
    }
}
