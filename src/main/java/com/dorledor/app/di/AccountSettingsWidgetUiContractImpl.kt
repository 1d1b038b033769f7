/*
 * Bridges the account settings widget to OnboardingManager. The visibility flow is the negation of
 * the started state, the two layout callbacks report step coordinates, and the computed property
 * reads the manager's current values on each access.
 */
package com.dorledor.app.di

import androidx.compose.ui.layout.LayoutCoordinates
import com.pellaza.archBase.flow.mapState
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.onboarding.manager.OnboardingManager
import kotlinx.coroutines.flow.StateFlow

/**
 * Connects [AccountSettingsOnboardingUiContract] with [OnboardingManager].
 */
class AccountSettingsWidgetUiContractImpl(
    private val manager: OnboardingManager,
) : AccountSettingsOnboardingUiContract {

    override val onboardingVisible: StateFlow<Boolean> = manager.isStartedState.mapState { started -> !started }

    override fun onCoordinatesAttached(coordinates: LayoutCoordinates) {
        manager.updateStepCoordinates("AccountSwitcher", coordinates, false)
    }

    override fun onCoordinatesChanged(coordinates: LayoutCoordinates) {
        manager.updateStepCoordinates("AccountSettingsWidget", coordinates, false)
    }

    /**
     * True when onboarding is not started, or when the current step's tags contain
     * "AccountSwitcher"; a null step or null tags give false.
     */
    override val isOnboardingShown: Boolean get() {
        val started = manager.isStartedState.value
        if (!started) return true
        val step = manager.currentStepState.value
        return step?.tags?.contains("AccountSwitcher") == true
    }
}
