/*
 * Turns each navigation effect into a call on the regular nav controller. The two forward effects
 * push a new destination instance, and NavigateBack pops the current entry.
 */
package com.dorledor.verification.intro.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.verification.express.ExpressVerificationDestination
import com.dorledor.verification.full.checker.FullVerificationCheckerDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class IntroVerificationEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: IntroVerificationEffect) {
        // The controller is read from the holder on every call rather than kept in a field, so
        // whichever controller the holder exposes at that moment is used.
        val navController = navControllersHolder.regularNavController
        when (effect) {
            IntroVerificationEffect.NavigateToBasicVerification -> navController.navigate(ExpressVerificationDestination())
            IntroVerificationEffect.NavigateToAdvancedVerification -> navController.navigate(FullVerificationCheckerDestination())
            IntroVerificationEffect.NavigateBack -> navController.pop()
        }
    }
}
