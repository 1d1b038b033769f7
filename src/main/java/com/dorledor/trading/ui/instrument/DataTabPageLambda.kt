/*
 * Draws one pager page by looking up the page index in the instrument tab entries. The tab found
 * there picks the trade page, the chart page or the information page.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentState.Data.InstrumentTab
import kotlin.enums.EnumEntries

/**
 * itemSpacing reaches the chart and information pages but not the trade page. The tradeEnabled
 * flag and the contract go only to the trade page.
 */
private class DataTabPageLambda(
    private val tabs: EnumEntries<InstrumentTab>,
    private val data: InstrumentState.Data,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val contract: TradingOnboardingUiContract,
    private val tradeEnabled: Boolean,
    private val itemSpacing: Float
) : Function4<PagerScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        scope: PagerScope,
        page: Int,
        composer: Composer?,
        changed: Int
    ) {
        // The page index must lie in 0 until tabs.size, or the lookup throws. If the page count
        // comes from the same entries, page 1 maps to the second declared tab.
        when (tabs[page]) {
            InstrumentTab.TRADE -> {
                TradePage(data, dispatcher, contract, tradeEnabled)
            }

            InstrumentTab.CHART -> {
                InstrumentChartPage(
                    data,
                    itemSpacing,
                    dispatcher
                )
            }

            InstrumentTab.INFORMATION -> {
                // Only the instrumentInfo part of the data reaches this page.
                InfoPage(data.instrumentInfo, itemSpacing)
            }
        }
    }
}
