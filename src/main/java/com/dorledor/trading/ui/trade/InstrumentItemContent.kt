/*
 * Renders the instrument row at a lazy list index and passes the dispatcher, onboarding contract
 * and highlight flag on to InstrumentItem.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState

internal class InstrumentItemContent(
    private val list: List<MarketsState.InstrumentUi>,
    private val state: MarketsState,
    private val dispatcher: UiEventDispatcher<MarketsEvent>,
    private val highlighted: Boolean,
    private val contract: TradingOnboardingUiContract
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = list[index]

        // A row is selected when its symbol equals the selected instrument's symbol; with no
        // selected instrument the left side is null, so no row is selected.
        InstrumentItem(
            index = index,
            dispatcher = dispatcher,
            contract = contract,
            ui = item,
            isSelected = state.selectedInstrument?.symbol == item.symbol,
            highlighted = highlighted,
        )
    }
}
