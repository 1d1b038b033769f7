/*
 * Maps trading screen layout callbacks onto OnboardingManager step tags and answers trading UI
 * questions from the manager's current step. The instrument and open-position tags are each fed by
 * two callbacks that differ only in the boolean they pass. The deposit button and footer feed the
 * two tags that step 3 lists together.
 */
package com.dorledor.app.di

import androidx.compose.ui.layout.LayoutCoordinates
import com.pellaza.archBase.flow.mapState
import com.dorledor.onboarding.manager.OnboardingManager
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import kotlinx.coroutines.flow.StateFlow

/**
 * Translates trading UI layout events into [OnboardingManager] coordinate updates
 * for the `"InstrumentItem"`, `"OpenPositionItem"`, `"VolumeLargeLineItem"` and
 * `"BuyButton"` tags.
 */
class TradingOnboardingUiContractImpl(
    private val manager: OnboardingManager,
) : TradingOnboardingUiContract {

    /**
     * Emits true while onboarding is not started.
     */
    override val stateFlow: StateFlow<Boolean> = manager.isStartedState.mapState { started -> !started }

    override fun onHintLaidOut(coordinates: LayoutCoordinates) {
        manager.updateStepCoordinates("InstrumentItem", coordinates, false)
    }

    override fun onTitleLaidOut(coordinates: LayoutCoordinates) {
        manager.updateStepCoordinates("InstrumentItem", coordinates, true)
    }

    override fun onTabsLaidOut(coordinates: LayoutCoordinates) {
        manager.updateStepCoordinates("OpenPositionItem", coordinates, true)
    }

    override fun onBalanceLaidOut(coordinates: LayoutCoordinates) {
        manager.updateStepCoordinates("OpenPositionItem", coordinates, false)
    }

    override fun onDepositButtonLaidOut(coordinates: LayoutCoordinates) {
        manager.updateStepCoordinates("BuyButton", coordinates, false)
    }

    override fun onFooterLaidOut(coordinates: LayoutCoordinates) {
        manager.updateStepCoordinates("VolumeLargeLineItem", coordinates, false)
    }

    /**
     * Both getters read the current step on each access, and a null step gives false. With
     * OnboardingContractImpl's tags, canProceed is true on step 2 and isOverlayVisible is true on
     * step 4.
     */
    override val canProceed: Boolean get() {
        val step = manager.currentStepState.value
        return step?.tags?.contains("InstrumentItem") == true
    }

    override val isOverlayVisible: Boolean get() {
        val step = manager.currentStepState.value
        return step?.tags?.contains("OpenPositionItem") == true
    }
}
