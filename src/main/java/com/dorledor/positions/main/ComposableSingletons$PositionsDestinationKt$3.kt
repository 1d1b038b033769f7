/*
 * Builds a fixed sample of the pending-orders page and hands it to Content with tab index 1 and
 * the no-op analytics stub. As with the other samples, a skipping composer skips the group.
 * Otherwise the tab counts, the selected page, eight pending orders and a zero-filled chart status
 * are rebuilt on every run.
 */
package com.dorledor.positions.main

import androidx.compose.runtime.Composer
import com.pellaza.archBase.lce.LceState
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.positions.main.mvu.PositionsPage
import com.dorledor.positions.main.mvu.PositionsState
import java.math.BigDecimal
import java.util.Date
import kotlinx.collections.immutable.persistentListOf

internal object `ComposableSingletons$PositionsDestinationKt$3` : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The ORDERS count (13) is non-zero here, while CLOSED stays 0.
            val pageCounts = persistentListOf(PositionsPage.OPEN to 17, PositionsPage.ORDERS to 13, PositionsPage.CLOSED to 0)
            val chartShown = PositionsState.ChartStatus.ChartShown(0L, "", "", "", 0, persistentListOf())
            // ORDERS sits second in pageCounts, which lines up with the index passed to
            // TabIndexAction(1) below.
            val positionsPage = PositionsPage.ORDERS
            // Here OrderType and OrderTypeResponse agree in each row, and the boolean pairs cover
            // all four combinations. Each Date() reads the clock when this body runs, so the
            // timestamps differ from one run to the next.
            val orders = persistentListOf(
                PositionsState.PendingOrderUi(1L, "EURUSD", "EURUSD", 2, PositionsState.OrderType.SELL, OrderTypeResponse.SELL, "0.02", BigDecimal.ZERO, true, true, "100.571", "100.999", Date(), 0.0, "EURUSD"),
                PositionsState.PendingOrderUi(2L, "CHFJPY", "CHFJPY", 2, PositionsState.OrderType.SELL, OrderTypeResponse.SELL, "1.01", BigDecimal.ZERO, true, false, "170.371", "170.105", Date(), 0.0, "CHFJPY"),
                PositionsState.PendingOrderUi(3L, "AUDUSD", "AUDUSD", 2, PositionsState.OrderType.BUY, OrderTypeResponse.BUY, "2.00", BigDecimal.ZERO, false, true, "0.66920", "0.66991", Date(), 0.0, "AUDUSD"),
                PositionsState.PendingOrderUi(4L, "EURUSD", "EURUSD", 2, PositionsState.OrderType.BUY, OrderTypeResponse.BUY, "0.02", BigDecimal.ZERO, false, false, "100.571", "101.629", Date(), 0.0, "EURUSD"),
                PositionsState.PendingOrderUi(5L, "CHFJPY", "CHFJPY", 2, PositionsState.OrderType.SELL, OrderTypeResponse.SELL, "21.0", BigDecimal.ZERO, true, true, "170.999", "170.105", Date(), 0.0, "CHFJPY"),
                PositionsState.PendingOrderUi(6L, "AUDUSD", "AUDUSD", 2, PositionsState.OrderType.SELL, OrderTypeResponse.SELL, "2.00", BigDecimal.ZERO, true, false, "0.66920", "0.71329", Date(), 0.0, "AUDUSD"),
                PositionsState.PendingOrderUi(7L, "EURUSD", "EURUSD", 2, PositionsState.OrderType.SELL, OrderTypeResponse.SELL, "0.02", BigDecimal.ZERO, false, false, "100.571", "120.105", Date(), 0.0, "EURUSD"),
                PositionsState.PendingOrderUi(8L, "CHFJPY", "CHFJPY", 2, PositionsState.OrderType.SELL, OrderTypeResponse.SELL, "0.02", BigDecimal.ZERO, false, true, "170.105", "170.321", Date(), 0.0, "CHFJPY")
            )
            // The orders go in the sixth argument as LceState.Content and the chart status in the
            // seventh. The open-positions slot and the chart slot used by the open-positions
            // sample stay null here.
            Content(PositionsState(pageCounts, positionsPage, false, null, null, LceState.Content(orders, false), chartShown, null), TabIndexAction(1), TabAnalytics.Stub, composer, 432)
        }
    }
}
