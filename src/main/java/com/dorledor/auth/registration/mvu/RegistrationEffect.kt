/*
 * One-off registration outputs, either an error message or a navigation step, that the effects
 * handler performs instead of keeping them in state.
 */
package com.dorledor.auth.registration.mvu

import com.pellaza.countries.data.api.models.Country

internal sealed interface RegistrationEffect {
    class ShowError(val message: String) : RegistrationEffect

    class NavigateToSelectCountry(val country: Country) : RegistrationEffect

    data object NavigateToPreviousScreen : RegistrationEffect

    data object NavigateToPinSetup : RegistrationEffect
}
