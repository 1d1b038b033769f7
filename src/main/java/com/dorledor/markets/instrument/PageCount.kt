/*
 * Reports the page count as the number of InstrumentTab entries, so each tab maps to exactly one
 * page.
 */
package com.dorledor.markets.instrument

import com.dorledor.markets.instrument.mvu.InstrumentState
import kotlin.enums.EnumEntries

class PageCount(
    private val tabs: EnumEntries<InstrumentState.Data.InstrumentTab>,
) : () -> Int {
    override fun invoke(): Int = tabs.size
}
