/*
 * Renders the instrument info page once with fixed details and a 0.dp value, so no live data is
 * needed.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.dorledor.markets.instrument.mvu.InstrumentState

/**
 * InstrumentInfo receives a description followed by eleven strings passed by position, so their
 * order must match the constructor's parameter order.
 */
internal object ComposableSingletonsInstrumentInfoPageKt {
    // Sample info page with fixed instrument details.
    val lambda: @Composable () -> Unit = {
        InstrumentInfoPage(
            InstrumentState.Data.InstrumentInfo(
                "The most traded currency pairs in the world are called \u201cthe Majors\u201d and the EURUSD leads this group as the most traded pair",
                "3", "10", "Market", "0,5%", "0.01", "50.0", "0,5%", "by points", "Tuesday", "629", "21"
            ),
            0.dp
        )
    }
}
