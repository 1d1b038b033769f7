/*
 * Turns router effects into navigation calls. The intro, reject and full-checker screens replace
 * the router's own entry on the regular nav controller, so going back skips the router. Email
 * confirmation and card verification go through the contract, and NavigateBack pops the current
 * entry.
 */
package com.dorledor.verification.router.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.verification.VerificationContract
import com.dorledor.verification.full.checker.FullVerificationCheckerDestination
import com.dorledor.verification.intro.IntroVerificationDestination
import com.dorledor.verification.reject.RejectVerificationDestination
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.replaceLast

import javax.inject.Inject

/**
 * Puts the routed screen in the router's place; the card and email screens come through the
 * app's verification contract.
 */
class VerificationRouterEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val verificationContract: VerificationContract
) {
    internal fun handleEffect(effect: VerificationRouterEffect) {
        // The controller is read from the holder on each effect, so whichever controller the
        // holder has at that moment is used.
        val navController = navControllersHolder.regularNavController
        when (effect) {
            VerificationRouterEffect.NavigateToIntro -> navController.replaceLast(IntroVerificationDestination())
            VerificationRouterEffect.NavigateToReject -> navController.replaceLast(RejectVerificationDestination())
            VerificationRouterEffect.NavigateToFull -> navController.replaceLast(FullVerificationCheckerDestination())
            // These two branches do not use navController; the contract decides how they navigate.
            VerificationRouterEffect.NavigateToConfirmEmail -> verificationContract.navigateToConfirmEmail()
            is VerificationRouterEffect.NavigateToCard -> verificationContract.navigateToCardVerification(effect.cardId)
            VerificationRouterEffect.NavigateBack -> navController.pop()
        }
    }
}
