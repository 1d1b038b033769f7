package com.dorledor.trading.ui.positions

import androidx.compose.ui.layout.LayoutCoordinates

import com.dorledor.trading.ui.contract.TradingOnboardingUiContract

/**
 * Passes the layout coordinates of the first open position row to the onboarding contract.
 */
internal class OpenPositionBalanceLaidOut(
    private val index: Int,
    private val contract: TradingOnboardingUiContract,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Calls from any other index are ignored, so only index 0's coordinates reach
        // onBalanceLaidOut.
        if (index == FIRST_ROW_INDEX) {
            contract.onBalanceLaidOut(coordinates)
        }
    }

    private companion object {
        const val FIRST_ROW_INDEX = 0
    }
}
