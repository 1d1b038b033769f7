package com.dorledor.trading.ui.positions

import androidx.compose.ui.layout.LayoutCoordinates

import com.dorledor.trading.ui.contract.TradingOnboardingUiContract

/**
 * Passes the layout coordinates of the first open position item to the onboarding contract.
 */
internal class OpenPositionTabsLaidOut(
    private val index: Int,
    private val contract: TradingOnboardingUiContract,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Calls from any other index are ignored, so only index 0's coordinates reach
        // onTabsLaidOut.
        if (index == FIRST_TAB_INDEX) {
            contract.onTabsLaidOut(coordinates)
        }
    }

    private companion object {
        const val FIRST_TAB_INDEX = 0
    }
}
