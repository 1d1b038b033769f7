/*
 * Shows the guided tour's sample Positions tab. It binds FakePositionsViewModel's store to the
 * shared PositionsContent, with state in, events through dispatch and effects to the effect
 * handler. A sample tab bar sits underneath.
 */
package com.dorledor.onboarding.fakePositions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.onboarding.common.FakeAccountsWidget
import com.dorledor.onboarding.common.FakeTabBar
import com.dorledor.trading.ui.positions.PositionsContent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * The guided tour's sample Positions tab: the position opened on the sample order form, with its
 * P/L following the tour's moving price.
 */
@Parcelize
class FakePositionsDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<FakePositionsViewModel>()
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        Column(Modifier.fillMaxSize()) {
            // weight(1f) lets the positions take all the height the tab bar leaves, so the bar
            // stays pinned to the bottom.
            Box(Modifier.weight(1f)) {
                // The sample account widget goes into the content slot, while the real tab passes
                // an empty one.
                PositionsContent(
                    state = state,
                    contract = viewModel.tradingOnboardingUiContract,
                    dispatcher = viewModel.store::dispatch,
                    content = { FakeAccountsWidget(viewModel.accountSettingsOnboardingUiContract) },
                )
            }
            // Index 1 marks the Positions tab; the sample Trade tab passes 0.
            FakeTabBar(selectedIndex = 1, modifier = Modifier)
        }
    }
}
