/*
 * Implements markets-side navigation and gates onboarding. Navigation actions either push a
 * screen, open a bottom sheet or rebuild the regular stack. The two onboarding methods share one
 * guard, the shown check plus the "shouldStart" flag, and do nothing when it fails.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.demoDeposit.ui.DemoDepositDestination
import com.dorledor.accountSettings.main.AccountSettingsDestination
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.markets.MarketsContract
import com.dorledor.markets.main.MarketsDestination
import com.dorledor.more.ui.main.MoreDestination
import com.dorledor.onboarding.manager.OnboardingManager
import com.dorledor.paymentWebview.main.PaymentWebviewDestination
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.verification.router.VerificationRouterDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.replaceAll

class MarketsContractImpl(
    private val navControllersHolder: NavControllersHolder,
    private val onboardingManager: OnboardingManager,
    private val onboardingRepo: OnboardingRepo,
) : MarketsContract {

    override fun openDemoDepositFromPositions() {
        // Goes through the bottom-sheet controller with "positions" as its argument, unlike the
        // argument-less demo-deposit openings elsewhere.
        navControllersHolder.bottomSheetNavController
            .navigate(DemoDepositDestination("positions"))
    }

    override fun openMarketsMain() {
        // Clears the stack down to main with the markets tab and a null argument.
        navControllersHolder.regularNavController.replaceAll(Fbs2MainDestination(MarketsDestination(null)))
    }

    override fun openPaymentWebviewSecure() {
        navControllersHolder.regularNavController.navigate(PaymentWebviewDestination(isDeposit = true))
    }

    override fun openMoreWithAccountSettings() {
        // Builds a two-entry stack with main on the More tab below account settings, so back from
        // settings lands on More.
        val destinations = listOf(
            Fbs2MainDestination(MoreDestination()),
            AccountSettingsDestination(),
        )
        navControllersHolder.regularNavController.replaceAll(destinations)
    }

    override fun startOnboardingIfNeeded() {
        // Both conditions must hold; the storage lookup passes "shouldStart" together with true.
        if (onboardingManager.contract.isOnboardingShown() &&
            onboardingManager.getOnboardingStorage().isFlagEnabled("shouldStart", true)) {
            onboardingManager.startOnboarding()
        }
    }

    override fun updateMarketsState(state: MarketsState) {
        if (onboardingManager.contract.isOnboardingShown() &&
            onboardingManager.getOnboardingStorage().isFlagEnabled("shouldStart", true)) {
            // Because state is written only under the guard, MarketsState updates made while the
            // guard fails are dropped, not queued.
            onboardingRepo.mutableMarketsState.value = state
        }
    }

    override fun openVerificationRouter() {
        // Pushes the verification router with its default arguments.
        navControllersHolder.regularNavController.navigate(
            VerificationRouterDestination()
        )
    }
}
