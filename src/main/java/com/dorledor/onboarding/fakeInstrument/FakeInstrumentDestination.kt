/*
 * Shows the guided tour's sample instrument screen. The store of FakeInstrumentViewModel is bound
 * to the shared InstrumentContent the same way the real instrument screen binds its own: state in,
 * events through dispatch, effects to the effect handler.
 */
package com.dorledor.onboarding.fakeInstrument

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.onboarding.common.FakeAccountsWidget
import com.dorledor.trading.ui.instrument.InstrumentContent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * The guided tour's sample order form for the "TEST" instrument, whose price the tour's repo moves.
 */
@Parcelize
class FakeInstrumentDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<FakeInstrumentViewModel>()
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Unlike the real screen, the values here are fixed: never marked as favourite, labelled
        // "TEST", always tradable. The content slot carries the sample account widget.
        InstrumentContent(
            state = state,
            isFavorite = false,
            label = "TEST",
            dispatcher = viewModel.store::dispatch,
            isTradable = true,
            contract = viewModel.tradingOnboardingContract,
            content = { FakeAccountsWidget(viewModel.accountSettingsOnboardingContract) },
        )
    }
}
