/*
 * Renders a single pager page. It maps the page index to an InstrumentTab and calls that tab's
 * page composable with the captured state, dispatcher or padding. Because invoke() has a
 * PagerScope receiver, it serves as the pager's page content.
 */
package com.dorledor.markets.instrument

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState
import com.dorledor.markets.instrument.ui.ChartPage
import com.dorledor.markets.instrument.ui.InfoPage
import com.dorledor.markets.instrument.ui.TradePage
import kotlin.enums.EnumEntries

class PagesContent(
    private val tabs: EnumEntries<InstrumentState.Data.InstrumentTab>,
    private val state: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val pagePadding: Dp,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // page indexes tabs directly, so it must lie in 0 until tabs.size; for example, page 1
        // selects the second enum entry. A new tab needs a matching branch here.
        when (tabs[page]) {
            InstrumentState.Data.InstrumentTab.TRADE -> TradePage(state, dispatcher)
            InstrumentState.Data.InstrumentTab.CHART -> ChartPage(state, pagePadding, dispatcher)
            InstrumentState.Data.InstrumentTab.INFO -> InfoPage(state.instrumentInfo, pagePadding)
        }
    }
}
