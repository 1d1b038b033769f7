/*
 * Builds a fixed sample of the closed-deals page and passes it to Content with tab index 2 and the
 * no-op analytics stub. The state carries CLOSED as the selected page and leaves every list slot
 * but the last null. That last slot holds a closing-deals Data value with ten sample deals.
 */
package com.dorledor.positions.main

import androidx.compose.runtime.Composer
import com.dorledor.positions.main.mvu.PositionsPage
import com.dorledor.positions.main.mvu.PositionsState
import java.math.BigDecimal
import kotlinx.collections.immutable.persistentListOf

internal object `ComposableSingletons$PositionsDestinationKt$4` : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // CLOSED shows 0 even though ten deals are supplied, so the count and the list are
            // independent here.
            val pageCounts = persistentListOf(PositionsPage.OPEN to 6, PositionsPage.ORDERS to 29, PositionsPage.CLOSED to 0)
            // In every row the sign int matches the leading sign of the amount text: "+" gives 1,
            // "-" gives -1, and the unsigned zero amount gives 0. The date strings step back one
            // day per row, and the last three repeat. Pagination starts at 0, and the trailing
            // false completes Data.
            Content(PositionsState(pageCounts, PositionsPage.CLOSED, false, null, null, null, null, PositionsState.ClosingDealsState.Data(persistentListOf(PositionsState.ClosingDealUi(1L, "EURUSD", "21.03.1996", "+$113,34", 1, "Buy", "0.64", BigDecimal.ZERO, 0), PositionsState.ClosingDealUi(2L, "EURUSD", "20.03.1996", "+$113,34", 1, "Sell", "0.64", BigDecimal.ZERO, 0), PositionsState.ClosingDealUi(3L, "EURUSD", "19.03.1996", "+$113,34", 1, "Sell", "0.64", BigDecimal.ZERO, 0), PositionsState.ClosingDealUi(4L, "EURUSD", "18.03.1996", "+$113,34", 1, "Buy", "0.64", BigDecimal.ZERO, 0), PositionsState.ClosingDealUi(5L, "EURUSD", "17.03.1996", "-$113,34", -1, "Buy", "0.64", BigDecimal.ZERO, 0), PositionsState.ClosingDealUi(6L, "EURUSD", "16.03.1996", "$0", 0, "Buy", "0.64", BigDecimal.ZERO, 0), PositionsState.ClosingDealUi(7L, "EURUSD", "15.03.1996", "-$113,34", -1, "Buy", "0.64", BigDecimal.ZERO, 0), PositionsState.ClosingDealUi(8L, "EURUSD", "14.03.1996", "-$113,34", -1, "Buy", "0.64", BigDecimal.ZERO, 0), PositionsState.ClosingDealUi(9L, "EURUSD", "14.03.1996", "-$113,34", -1, "Buy", "0.64", BigDecimal.ZERO, 0), PositionsState.ClosingDealUi(10L, "EURUSD", "14.03.1996", "-$113,34", -1, "Buy", "0.64", BigDecimal.ZERO, 0)), PositionsState.ClosingDealsState.Data.PaginationSettings(0), false)), TabIndexAction(2), TabAnalytics.Stub, composer, 432)
        }
    }
}
