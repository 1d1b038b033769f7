/*
 * Carries out the screen's effects through the toaster and the regular navigation controller. A
 * toast shows its message, NavigateToPreviousScreen pops one entry, and NavigateToAddingDocument
 * pushes the documents destination with the chosen country and analytics context.
 */
package com.pellaza.countries.ui.changeCountry.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.countries.ui.addingCountryDocuments.AddingDocumentsDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

internal class ChangeCountryEffectHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder
) {
    fun handleEffect(effect: ChangeCountryEffect) {
        // Adding a new effect type needs a matching branch here, or that effect is never carried
        // out.
        when (effect) {
            is ChangeCountryEffect.ShowToast -> toaster.showText(effect.message)
            ChangeCountryEffect.NavigateToPreviousScreen -> navControllersHolder.regularNavController.pop()
            is ChangeCountryEffect.NavigateToAddingDocument -> navControllersHolder.regularNavController
                .navigate(AddingDocumentsDestination(effect.country, effect.analyticsContext))
        }
    }
}
