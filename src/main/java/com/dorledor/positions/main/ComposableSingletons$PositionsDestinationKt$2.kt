/*
 * Builds a fixed sample of the open-positions page and hands it to Content with tab index 0 and
 * the no-op analytics stub. When the composer can skip, nothing is built. Otherwise it assembles
 * tab counts, a zero-filled chart status and eight sample open positions into one PositionsState
 * on every run.
 */
package com.dorledor.positions.main

import androidx.compose.runtime.Composer
import com.pellaza.archBase.lce.LceState
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.positions.main.mvu.PositionsPage
import com.dorledor.positions.main.mvu.PositionsState
import java.math.BigDecimal
import kotlinx.collections.immutable.persistentListOf

internal object `ComposableSingletons$PositionsDestinationKt$2` : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Counts follow the tab order OPEN, ORDERS, CLOSED. Only OPEN is non-zero (21), which
            // is more than the eight rows listed below.
            val pageCounts = persistentListOf(PositionsPage.OPEN to 21, PositionsPage.ORDERS to 0, PositionsPage.CLOSED to 0)
            // Chart status filled with a zero id, zero int, empty strings and an empty list.
            val chartShown = PositionsState.ChartStatus.ChartShown(0L, "", "", "", 0, persistentListOf())
            // The eight rows cycle through three symbols and cover every pairing of the two
            // boolean flags. The trailing int takes the values -1, 0 and 1. OrderTypeResponse is
            // SELL in every row, even where OrderType is BUY.
            val positions = persistentListOf(
                PositionsState.OpenPositionUi(1L, "EURUSD", "EURUSD", 2, PositionsState.OrderType.BUY, OrderTypeResponse.SELL, "0.02", BigDecimal.ZERO, true, true, "110.011", "100.571", "-10.39", -1, 0.0, "EURUSD"),
                PositionsState.OpenPositionUi(2L, "CHFJPY", "CHFJPY", 2, PositionsState.OrderType.SELL, OrderTypeResponse.SELL, "1.01", BigDecimal.ZERO, true, false, "170.105", "170.371", "+3.819", 1, 0.0, "CHFJPY"),
                PositionsState.OpenPositionUi(3L, "AUDUSD", "AUDUSD", 2, PositionsState.OrderType.BUY, OrderTypeResponse.SELL, "2.00", BigDecimal.ZERO, false, true, "0.66491", "0.66920", "+9.39", 1, 0.0, "AUDUSD"),
                PositionsState.OpenPositionUi(4L, "EURUSD", "EURUSD", 2, PositionsState.OrderType.BUY, OrderTypeResponse.SELL, "0.02", BigDecimal.ZERO, false, false, "110.011", "100.571", "-10.39", -1, 0.0, "EURUSD"),
                PositionsState.OpenPositionUi(5L, "CHFJPY", "CHFJPY", 2, PositionsState.OrderType.SELL, OrderTypeResponse.SELL, "21.0", BigDecimal.ZERO, true, true, "170.105", "170.999", "62.921", -1, 0.0, "CHFJPY"),
                PositionsState.OpenPositionUi(6L, "AUDUSD", "AUDUSD", 2, PositionsState.OrderType.BUY, OrderTypeResponse.SELL, "2.00", BigDecimal.ZERO, true, false, "0.66491", "0.66920", "+9.39", 1, 0.0, "AUDUSD"),
                PositionsState.OpenPositionUi(7L, "EURUSD", "EURUSD", 2, PositionsState.OrderType.BUY, OrderTypeResponse.SELL, "0.02", BigDecimal.ZERO, false, false, "110.011", "100.571", "-10.39", 1, 0.0, "EURUSD"),
                PositionsState.OpenPositionUi(8L, "CHFJPY", "CHFJPY", 2, PositionsState.OrderType.SELL, OrderTypeResponse.SELL, "0.02", BigDecimal.ZERO, false, true, "170.105", "170.105", "-0.0", 0, 0.0, "CHFJPY")
            )
            // The positions go in the fourth argument as LceState.Content and the chart status in
            // the fifth. The page argument and the remaining list slots stay null, unlike the
            // other two samples, which name their page.
            Content(PositionsState(pageCounts, null, false, LceState.Content(positions, false), chartShown, null, null, null), TabIndexAction(0), TabAnalytics.Stub, composer, 432)
        }
    }
}
