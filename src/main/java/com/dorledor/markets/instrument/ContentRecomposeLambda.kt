/*
 * Forwards its captured state, nullable availability flag, error message, dispatcher and tab
 * analytics unchanged to Content. This gives a fixed no-argument composable that can be passed on
 * and invoked again.
 */
package com.dorledor.markets.instrument

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.InstrumentState

internal class ContentRecomposeLambda(
    private val state: InstrumentState,
    private val isInstrumentAvailable: Boolean?,
    private val errorMessage: String?,
    private val dispatcher: UiEventDispatcher<InstrumentEvent>,
    private val tabAnalytics: TabAnalytics,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Content(
            state,
            isInstrumentAvailable,
            errorMessage,
            dispatcher,
            tabAnalytics
        )
    }
}
