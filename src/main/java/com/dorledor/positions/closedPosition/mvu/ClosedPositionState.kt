/*
 * Declares the screen's states: Loading at start and on retry, Error after a failed load, and Data
 * on success.
 */
package com.dorledor.positions.closedPosition.mvu

import java.math.BigDecimal

sealed interface ClosedPositionState {

    data object Loading : ClosedPositionState
    data object Error : ClosedPositionState

    /**
     * This is installed unchanged from InitSuccess. Most fields are preformatted strings, while
     * lotsRaw, pnlSignum and digits keep raw values alongside them.
     */
    data class Data(
        val id: Long,
        val ticker: String,
        val symbol: String,
        val pnl: String,
        val pnlSignum: Int,
        val type: String,
        val lots: String,
        val lotsRaw: BigDecimal,
        val digits: Int,
        val instrumentDescription: String,
        val swap: String,
        val commission: String,
        val openPrice: String,
        val closePrice: String,
        val closeDate: String,
        val openDate: String,
        val closeAtLoss: String,
        val closeAtProfit: String,
        val comment: String,
        val positionId: Long,
        val closeOrderId: Long,
        val isSynchronized: Boolean
    ) : ClosedPositionState

}
