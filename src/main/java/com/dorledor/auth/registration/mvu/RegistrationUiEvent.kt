/*
 * User actions on the registration screen, typed as RegistrationEvent subtypes so the same update
 * function consumes them. Field changes and save alter state, while the select-country and back
 * clicks only emit navigation effects.
 */
package com.dorledor.auth.registration.mvu

import com.pellaza.countries.data.api.models.Country

internal sealed interface RegistrationUiEvent : RegistrationEvent {
    class EmailValueChanged(val email: String) : RegistrationUiEvent

    class PasswordValueChanged(val password: String) : RegistrationUiEvent

    class CountryValueChanged(val country: Country) : RegistrationUiEvent

    data object SelectCountryClicked : RegistrationUiEvent

    data object SaveClicked : RegistrationUiEvent

    data object BackClicked : RegistrationUiEvent

    object ScreenShown : RegistrationUiEvent
}
