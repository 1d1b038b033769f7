/*
 * Renders the markets screen body inside a Scaffold: the caller's content slot on top, then an
 * area picked by the loading state of the selected folder. Loading shows a centred loader, and an
 * error shows a retry item that sends a folder retry event through the dispatcher. Loaded data
 * goes to ContentData together with the search, sort, favourites filter, onboarding contract and
 * tab values, which this function only passes on.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pellaza.archBase.lce.LceState
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.loader.FbsLoader
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent

@Composable
private fun MarketsContent(
    state: MarketsState,
    folderId: InstrumentFolderId?,
    dispatcher: UiEventDispatcher<MarketsEvent>,
    searchQuery: String,
    sortKey: String,
    favouritesOnly: Boolean,
    contract: TradingOnboardingUiContract,
    currentTab: String,
    content: @Composable () -> Unit,
) {
    Scaffold { paddingValues ->
        Column(verticalArrangement = Arrangement.Top) {
            // The slot is drawn before the when, so it stays on top in every folder state, and it
            // does not get the Scaffold padding that the state boxes get.
            content()
            // Any selectedFolder value other than these three leaves the area below the slot
            // empty.
            when (state.selectedFolder) {
                is LceState.Loading -> {
                    Box(Modifier
                        .fillMaxSize()
                        .padding(paddingValues)) {
                        FbsLoader(modifier = Modifier.align(Alignment.Center))
                    }
                }
                is LceState.Error -> {
                    Box(Modifier
                        .fillMaxSize()
                        .padding(paddingValues)) {
                        // Keyed on dispatcher and folderId, the lambda stays the same across
                        // recompositions, and a new folderId builds a new one, so a retry never
                        // sends the previous folder's id.
                        val retryFolder: () -> Unit = remember(dispatcher, folderId) {
                            {
                                dispatcher.dispatch(MarketsUiEvent.RetryFolder(folderId))
                            }
                        }
                        FbsErrorItem(
                            modifier = Modifier.align(Alignment.Center),
                            onRetry = retryFolder,
                        )
                    }
                }
                is LceState.Content -> {
                    ContentData(state, dispatcher, paddingValues, searchQuery, sortKey, favouritesOnly, contract, currentTab)
                }
                else -> Unit
            }
        }
    }
}
