/*
 * Maps each instrument tab to a display name and an analytics label.
 */
package com.dorledor.markets.instrument

import androidx.compose.runtime.Stable
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

@Stable
interface TabAnalytics {

    fun getTabName(tab: InstrumentState.Data.InstrumentTab): String

    fun getTabAnalyticsLabel(tab: InstrumentState.Data.InstrumentTab): String

    /**
     * Returns an empty string for every tab from both methods.
     */
    object Stub : TabAnalytics {
        override fun getTabName(tab: InstrumentState.Data.InstrumentTab): String = ""
        override fun getTabAnalyticsLabel(tab: InstrumentState.Data.InstrumentTab): String = ""
    }
}
