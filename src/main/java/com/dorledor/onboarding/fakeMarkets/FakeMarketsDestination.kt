package com.dorledor.onboarding.fakeMarkets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.archBase.lce.LceState
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.dorledor.onboarding.common.FakeAccountsWidget
import com.dorledor.onboarding.common.FakeTabBar
import com.dorledor.trading.ui.trade.MarketsContent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * The guided tour's sample Trade tab: the markets list with the tour's "TEST" instrument on top,
 * under the sample account widget and above a tab bar that only shows.
 */
@Parcelize
class FakeMarketsDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<FakeMarketsViewModel>()
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        Column(Modifier.fillMaxSize()) {
            FakeAccountsWidget(viewModel.accountSettingsOnboardingUiContract)
            Box(Modifier.weight(1f)) {
                // The list reads the selected folder, which the sample data's Init brings: a loader until then
                if (state.selectedFolder is LceState.Content) MarketsContent(
                    state = state,
                    selectedFolderId = null,
                    dispatch = viewModel.store::dispatch,
                    accountId = "",
                    serverName = "",
                    isBlurred = false,
                    contract = viewModel.tradingOnboardingUiContract,
                    overlay = {},
                ) else FbsFullScreenLoader()
            }
            FakeTabBar(selectedIndex = 0, modifier = Modifier)
        }
    }
}
