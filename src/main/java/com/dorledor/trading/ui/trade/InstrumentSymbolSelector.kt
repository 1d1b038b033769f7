/*
 * Key selector for instrument rows: the symbol becomes the key and the index is ignored.
 */
package com.dorledor.trading.ui.trade

import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.trading.ui.trade.mvu.MarketsState

internal object InstrumentSymbolSelector : (Int, MarketsState.InstrumentUi) -> InstrumentSymbol {
    override fun invoke(index: Int, item: MarketsState.InstrumentUi): InstrumentSymbol = item.symbol
}
