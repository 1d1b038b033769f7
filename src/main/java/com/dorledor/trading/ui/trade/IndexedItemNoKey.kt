/*
 * Content-type lookup for instrument rows; every row gets null, so all rows share one type.
 */
package com.dorledor.trading.ui.trade

import com.dorledor.trading.ui.trade.mvu.MarketsState

internal class IndexedItemNoKey(
    private val list: List<MarketsState.InstrumentUi>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return list[index].let { null }
    }
}
