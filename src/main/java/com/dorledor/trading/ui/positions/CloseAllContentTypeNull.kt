/*
 * Content-type selector that returns null for every filter, so all close-all rows share one type.
 */
package com.dorledor.trading.ui.positions

import com.dorledor.trading.ui.positions.mvu.PositionsState

internal object CloseAllContentTypeNull : (PositionsState.SymbolFilter) -> Any? {
    override fun invoke(item: PositionsState.SymbolFilter): Any? = null
}
