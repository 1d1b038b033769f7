/*
 * Turns each navigation effect into one call on the holder's regular nav controller. Back pops the
 * current entry. Login pushes a destination prefilled with the email, so back returns here. Pin
 * setup replaces the whole back stack.
 */
package com.dorledor.auth.emailCorrection.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.login.LoginDestination
import com.dorledor.auth.pinSetup.PinSetupDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.replaceAll
import javax.inject.Inject

/**
 * Exposed as a public val on the ViewModel and not passed into the Store; the screen hands it the effects.
 */
class EmailCorrectionEffectsHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder
) {
    fun handleEffect(effect: EmailCorrectionEffect) {
        when (effect) {
            EmailCorrectionEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
            is EmailCorrectionEffect.NavigateToLogin ->
                navControllersHolder.regularNavController.navigate(LoginDestination(emailOrPhone = effect.login))
            // replaceAll leaves pin setup as the only entry, so back from there cannot reach this
            // screen or earlier sign-up screens.
            EmailCorrectionEffect.NavigateToPinSetup -> navControllersHolder.regularNavController.replaceAll(PinSetupDestination())
        }
    }
}
