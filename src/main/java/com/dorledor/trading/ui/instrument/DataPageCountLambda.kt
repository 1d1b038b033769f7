/*
 * Gives the pager one page per instrument tab entry, so the page count equals the number of tabs.
 */
package com.dorledor.trading.ui.instrument

import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import kotlin.enums.EnumEntries

private class DataPageCountLambda(
    private val tabs: EnumEntries<InstrumentState.Data.InstrumentTab>
) : Function0<Int> {
    override fun invoke(): Int {
        return tabs.size
    }
}
