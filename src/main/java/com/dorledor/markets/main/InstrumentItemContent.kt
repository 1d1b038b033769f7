/*
 * Renders the instrument row at a given index of the captured list, marks it selected when its id
 * matches state.selectedInstrument, and passes mt5FeaturesDisabled on to instrumentItem.
 */
package com.dorledor.markets.main

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.markets.main.mvu.MarketsEvent
import com.dorledor.markets.main.mvu.MarketsState

internal class InstrumentItemContent(
    private val items: List<MarketsState.InstrumentUi>,
    private val state: MarketsState,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
) {

    @Composable
    operator fun invoke(
        index: Int,
    ) {

        val item = items[index]
        val selected = state.selectedInstrument?.id == item.id
        instrumentItem(dispatcher, item, selected, state.mt5FeaturesDisabled)
    }
}
