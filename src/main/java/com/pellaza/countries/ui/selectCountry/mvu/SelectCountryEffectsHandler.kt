/*
 * Maps select-country effects to navigation on the regular stack held by NavControllersHolder.
 */
package com.pellaza.countries.ui.selectCountry.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class SelectCountryEffectsHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: SelectCountryEffect) {
        // Both effects act the same way: they pop the top regular destination.
        when (effect) {
            is SelectCountryEffect.NavigateBackWithResult,
            SelectCountryEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
        }
    }
}
