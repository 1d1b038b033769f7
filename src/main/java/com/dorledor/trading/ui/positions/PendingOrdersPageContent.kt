/*
 * Bundles positions state, a shared header height holder and the event dispatcher, so
 * PendingOrdersPage is drawn by invoking this object as a composable.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState

internal class PendingOrdersPageContent(
    private val state: PositionsState,
    private val headerHeight: MutableState<Dp>,
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    @Composable
    operator fun invoke() {
        // Unlike OpenPositionsPageContent, this passes no onboarding contract to the page.
        PendingOrdersPage(state, headerHeight, dispatcher)
    }
}
