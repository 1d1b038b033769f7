/*
 * Layout callback that forwards coordinates to the onboarding contract's onHintLaidOut only when
 * the captured mode is 0.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.ui.layout.LayoutCoordinates
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import kotlin.jvm.internal.Lambda

private class InstrumentHintCoordinatesAction(
    private val mode: Int,
    private val contract: TradingOnboardingUiContract
) : Lambda<Unit>(1), Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Any other mode drops the coordinates for that layout pass.
        if (mode == 0) {
            contract.onHintLaidOut(coordinates)
        }
    }
}
