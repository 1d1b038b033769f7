/*
 * Holds the inputs OpenPositionsPage needs (positions state, a header height holder, the
 * onboarding UI contract and an event dispatcher), so the page is drawn later by calling the
 * instance as a composable.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState

internal class OpenPositionsPageContent(
    private val state: PositionsState,
    private val headerHeight: MutableState<Dp>,
    private val contract: TradingOnboardingUiContract,
    private val dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    @Composable
    operator fun invoke() {
        // All four values pass through unchanged, and headerHeight is the same MutableState
        // object, so both sides share any write to it.
        OpenPositionsPage(state, headerHeight, contract, dispatcher)
    }
}
