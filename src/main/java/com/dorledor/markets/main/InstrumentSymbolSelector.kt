/*
 * Casts any item to an instrument and returns its symbol; others throw.
 */
package com.dorledor.markets.main

import com.dorledor.markets.main.mvu.MarketsState

private class InstrumentSymbolSelector : (Any) -> String {
    override fun invoke(p: Any): String = (p as MarketsState.InstrumentUi).symbol
}
