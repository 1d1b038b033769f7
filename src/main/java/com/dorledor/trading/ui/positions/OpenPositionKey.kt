/*
 * Lazy-list key selector that ignores the index and uses the position id, so ids must be distinct
 * within the list.
 */
package com.dorledor.trading.ui.positions

import com.dorledor.trading.ui.positions.mvu.PositionsState

internal object OpenPositionKey : (Int, PositionsState.OpenPositionUi) -> Long {
    override fun invoke(index: Int, item: PositionsState.OpenPositionUi): Long {
        return item.positionId
    }
}
