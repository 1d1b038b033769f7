/*
 * Opens the positions tab and binds PositionsViewModel's store to PositionsContent. The
 * destination hands itself to the view model through the arguments bundle. One effect, keyed on
 * the view model, announces the screen and then collects effects for as long as it stays in
 * composition.
 */
package com.dorledor.positions.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.PositionsContent
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * The positions tab: open positions, pending orders and closed deals; [initialPage] (from a link)
 * wins over the page shown last.
 */
@Parcelize
class PositionsDestination(val initialPage: PositionsPage? = null) : RegularDestination {

    @Composable
    override fun Content() {
        // The whole destination goes under "KEY_DESTINATION" in the view model's default
        // arguments.
        val viewModel = hiltViewModel<PositionsViewModel>(defaultArguments = bundleOf("KEY_DESTINATION" to this))
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Keyed on the view model, so this runs once per view model and not on every
        // recomposition. It is cancelled when the composable leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.store.send(PositionsUiEvent.ScreenShown)
            // collect suspends for good, so nothing placed after it in this block would run;
            // ScreenShown has to be sent before it.
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        // Remembered per view model, so PositionsContent gets the same dispatcher object on every
        // recomposition.
        val dispatcher = remember(viewModel) {
            object : UiEventDispatcher<PositionsEvent> {
                override fun dispatch(event: PositionsEvent) = viewModel.store.send(event)
            }
        }
        // The trailing content slot is left empty.
        PositionsContent(state, viewModel.tradingOnboardingUiContract, dispatcher) {}
    }
}
