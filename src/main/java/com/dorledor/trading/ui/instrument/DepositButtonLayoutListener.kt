/*
 * Adapts the onboarding contract into a layout callback that forwards the deposit button's
 * coordinates to it each time layout reports them.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.ui.layout.LayoutCoordinates
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract

internal fun DepositButtonLayoutListener(
    contract: TradingOnboardingUiContract
): (LayoutCoordinates) -> Unit = {
    contract.onDepositButtonLaidOut(it)
}
