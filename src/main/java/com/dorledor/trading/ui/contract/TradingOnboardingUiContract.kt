/*
 * Declares a contract through which UI code reports the layout coordinates of six onboarding
 * elements and reads back overlay visibility, a proceed flag and a Boolean state flow; the
 * companion supplies a stub that ignores every report.
 */
package com.dorledor.trading.ui.contract

import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface TradingOnboardingUiContract {
    /**
     * Each callback receives the element's LayoutCoordinates, and the interface sets no required
     * order among the six calls.
     */
    fun onTitleLaidOut(coordinates: LayoutCoordinates)
    fun onDepositButtonLaidOut(coordinates: LayoutCoordinates)
    fun onTabsLaidOut(coordinates: LayoutCoordinates)
    fun onBalanceLaidOut(coordinates: LayoutCoordinates)
    fun onFooterLaidOut(coordinates: LayoutCoordinates)
    fun onHintLaidOut(coordinates: LayoutCoordinates)

    val isOverlayVisible: Boolean
    val canProceed: Boolean
    val stateFlow: StateFlow<Boolean>

    companion object {
        // No-op implementation.
        val STUB = object : TradingOnboardingUiContract {
            override fun onTitleLaidOut(coordinates: LayoutCoordinates) = Unit
            override fun onDepositButtonLaidOut(coordinates: LayoutCoordinates) = Unit
            override fun onTabsLaidOut(coordinates: LayoutCoordinates) = Unit
            override fun onBalanceLaidOut(coordinates: LayoutCoordinates) = Unit
            override fun onFooterLaidOut(coordinates: LayoutCoordinates) = Unit
            override fun onHintLaidOut(coordinates: LayoutCoordinates) = Unit

            // The stub keeps the overlay hidden and allows proceeding, and its flow starts at true
            // with no code here that ever updates it.
            override val isOverlayVisible: Boolean = false
            override val canProceed: Boolean = true
            override val stateFlow: StateFlow<Boolean> = MutableStateFlow(true)
        }

    }

}
