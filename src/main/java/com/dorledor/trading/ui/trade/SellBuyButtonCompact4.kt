package com.dorledor.trading.ui.trade

import androidx.compose.ui.layout.LayoutCoordinates
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract

/**
 * Runs on every layout pass. Sell buttons and rows past index 0 ignore the coordinates.
 */
internal class SellBuyButtonCompactChanged(
    private val index: Int,
    private val isSell: Boolean,
    private val contract: TradingOnboardingUiContract,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Only the buy button of the first row is reported to the onboarding.
        if (index == 0 && !isSell) {
            contract.onTitleLaidOut(coordinates)
        }
    }
}
