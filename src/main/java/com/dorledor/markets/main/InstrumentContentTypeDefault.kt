/*
 * Supplies an instrument content-type function that returns null for every instrument.
 */
package com.dorledor.markets.main

import com.dorledor.markets.main.mvu.MarketsState

private object InstrumentContentTypeDefault : (MarketsState.InstrumentUi) -> String? {
    override fun invoke(p: MarketsState.InstrumentUi): String? = null
}
