package com.dorledor.markets.main

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.archBase.lce.LceState
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.error.FbsErrorContent
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.dorledor.accountSettings.widget.AccountSettingsWidget
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.MarketsContent
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * The Trade tab: instruments by folder with live prices. [folderId] (a deeplink's /trade/{folder})
 * is the folder to open; null keeps the one saved in the settings.
 */
@Parcelize
class MarketsDestination(val folderId: String?) : RegularDestination {

    @Composable
    override fun Content() {
        val folder = folderId?.let(::InstrumentFolderId)
        val viewModel = hiltViewModel<MarketsViewModel>(
            defaultArguments = bundleOf(MarketsViewModel.KEY_SELECTED_FOLDER_ID to folder)
        )
        LaunchedEffect(Unit) { viewModel.store.send(MarketsUiEvent.ScreenShown) }
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // The account widget (account switch and metrics) is drawn above every folder state, as the
        // markets page's ContentBody has it; the list reads the selected folder's instruments, so
        // it shows once the folders are loaded
        Column {
            AccountSettingsWidget(ANALYTICS_CONTEXT, ANALYTICS_SCREEN, viewModel.accountSettingsOnboardingContract)
            when (state.selectedFolder) {
                is LceState.Content -> MarketsContent(
                    state = state,
                    selectedFolderId = folder,
                    dispatch = viewModel.store::dispatch,
                    accountId = ANALYTICS_CONTEXT,
                    serverName = ANALYTICS_SCREEN,
                    isBlurred = viewModel.tradingOnboardingContract.isOverlayVisible,
                    contract = viewModel.tradingOnboardingContract,
                    overlay = {},
                )
                is LceState.Error -> FbsErrorContent(onClick = { viewModel.store.send(MarketsEvent.Init(text = folder?.value.orEmpty())) })
                else -> FbsFullScreenLoader()
            }
        }
    }

    private companion object {
        const val ANALYTICS_CONTEXT = "trade"
        const val ANALYTICS_SCREEN = "markets"
    }
}
