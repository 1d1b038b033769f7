/*
 * Decides when tabs accept clicks during onboarding and records where the Funds tab sits. Outside
 * onboarding every tab is clickable. During onboarding, only a holder whose destination is
 * FundsDestination can be clickable, and only while the current step number is 6.
 * isOnboardingShown has a side effect: while onboarding runs, it advances the manager by one step
 * before returning true.
 */
package com.dorledor.app.di

import androidx.compose.ui.layout.LayoutCoordinates
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.app.common.ui.RootDestinationHolder
import com.dorledor.app.common.ui.TabBarOnboardingUiContract
import com.dorledor.funds.main.FundsDestination
import com.dorledor.onboarding.manager.OnboardingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class TabBarOnboardingUiContractImpl(
    private val manager: OnboardingManager,
) : TabBarOnboardingUiContract {

    override fun isTabClickable(holder: RootDestinationHolder): Flow<Boolean> {
        // flatMapLatest so that a change of the started state replaces the inner subscription.
        return manager.isStartedState.flatMapLatest { isStarted ->
            if (!isStarted) return@flatMapLatest flowOf(true)
            // During onboarding, the tab bar is clickable only on the Funds destination
            // while the funds step is shown.
            val isOnFundsDestination = holder.destination is FundsDestination
            // holder.destination is read once for each started-state emission. A later change of
            // destination on the same holder takes effect only when isStartedState emits again.
            if (!isOnFundsDestination) return@flatMapLatest flowOf(false)

            manager.currentStepState.map { currentStep ->
                (currentStep?.stepNumber == 6)
            }
        }
    }

    override fun recordTabPosition(destination: RegularDestination, coordinates: LayoutCoordinates) {
        if (destination is FundsDestination) {
            manager.updateStepCoordinates("TabBar:Funds", coordinates, false)
        }
    }

    override fun isOnboardingShown(): Boolean {
        if (manager.isStartedState.value) {
            // Each call advances the step, so calling this twice during onboarding skips a step.
            manager.nextStep(false)
            return true
        }
        return false
    }
}
