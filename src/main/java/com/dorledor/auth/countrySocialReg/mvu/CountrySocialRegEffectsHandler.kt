/*
 * Turns each effect from the update step into a toast or a navigation call on the regular nav
 * controller held by the injected holder. It keeps no state, so the order of effects is the order
 * of calls.
 */
package com.dorledor.auth.countrySocialReg.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.emailCorrection.EmailCorrectionDestination
import com.dorledor.auth.pinSetup.PinSetupDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.replaceAll
import javax.inject.Inject

internal class CountrySocialRegEffectsHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
) {
    fun handleEffect(effect: CountrySocialRegEffect) {
        when (effect) {
            is CountrySocialRegEffect.ShowError -> toaster.showLongText(effect.message)
            // Pops one entry, returning to the screen that opened this one.
            CountrySocialRegEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
            is CountrySocialRegEffect.NavigateToEmailChange ->
                navControllersHolder.regularNavController.navigate(EmailCorrectionDestination(effect.countryCode, effect.socialName))
            // replaceAll swaps the whole back stack for pin setup, so back cannot return to this
            // registration screen.
            CountrySocialRegEffect.NavigateToPinSetup -> navControllersHolder.regularNavController.replaceAll(PinSetupDestination())
        }
    }
}
