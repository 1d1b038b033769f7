/*
 * Carries out registration effects outside the pure update function. Errors go to the toaster as
 * long text. Each navigation effect drives the regular nav controller taken from the injected
 * holder, either by pushing a destination or by popping the back stack.
 */
package com.dorledor.auth.registration.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.countries.ui.selectCountry.SelectCountryDestination
import com.dorledor.auth.pinSetup.PinSetupDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

internal class RegistrationEffectsHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: RegistrationEffect) {
        when (effect) {
            is RegistrationEffect.ShowError -> toaster.showLongText(effect.message)
            is RegistrationEffect.NavigateToSelectCountry -> navControllersHolder.regularNavController.navigate(SelectCountryDestination(effect.country))
            // Pop removes the registration screen and returns to whatever precedes it on the
            // regular back stack.
            RegistrationEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
            RegistrationEffect.NavigateToPinSetup -> navControllersHolder.regularNavController.navigate(PinSetupDestination(false))
        }
    }
}
