/*
 * Shows one instrument's screen. It builds InstrumentViewModel with this destination's fields as
 * default arguments and binds its store to InstrumentContent. State flows into the content, UI
 * events go back through store.dispatch, and one-off effects go to the view model's effect
 * handler.
 */
package com.dorledor.markets.instrument

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.trading.ui.instrument.InstrumentContent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * One instrument: info, chart and the order form. [isFromSell] opens the form on the sell side
 * (true) or the buy side (false); null opens the info.
 */
@Parcelize
class InstrumentDestination(
    val symbol: String,
    val ticker: String,
    val description: String = "",
    val isFromSell: Boolean? = null,
) : RegularDestination {

    @Composable
    override fun Content() {
        // Each field goes into the arguments bundle under its own key. The symbol is wrapped in
        // InstrumentSymbol first, and a null isFromSell is put in as null.
        val viewModel = hiltViewModel<InstrumentViewModel>(
            defaultArguments = bundleOf(
                InstrumentViewModel.KEY_INSTRUMENT_SYMBOL to InstrumentSymbol(symbol),
                InstrumentViewModel.KEY_INSTRUMENT_TICKER to ticker,
                InstrumentViewModel.KEY_INSTRUMENT_DESCRIPTION to description,
                InstrumentViewModel.KEY_IS_FROM_SELL to isFromSell,
            )
        )
        // The handler gets the store's effects through observeWithLifecycle, apart from the state
        // stream read below.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // collectAsStateWithLifecycle reads the state only while the lifecycle is at least
        // STARTED, so a backgrounded screen stops collecting.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // The content slot is left empty.
        InstrumentContent(
            state = state,
            isFavorite = isFromSell,
            label = symbol,
            dispatcher = viewModel.store::dispatch,
            contract = viewModel.tradingOnboardingUiContract,
            content = {},
        )
    }
}
