/*
 * One-off actions kept out of the state: show a toast message, go back one screen, or open
 * document adding for a country along with its analytics context.
 */
package com.pellaza.countries.ui.changeCountry.mvu

import com.pellaza.countries.data.api.models.Country

internal sealed interface ChangeCountryEffect {
    class ShowToast(val message: String) : ChangeCountryEffect
    object NavigateToPreviousScreen : ChangeCountryEffect
    class NavigateToAddingDocument(val country: Country, val analyticsContext: String) : ChangeCountryEffect
}
