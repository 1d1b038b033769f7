/*
 * Events fed to the registration update. Most are results of the commands it issued (requirements,
 * current country, registration outcome, input errors), plus Init and InitError for screen setup.
 * UI events extend this interface in RegistrationUiEvent, so the update handles both through one
 * type.
 */
package com.dorledor.auth.registration.mvu

import com.pellaza.archBase.extensions.CheckmarkState
import com.pellaza.countries.data.api.models.Country

internal sealed interface RegistrationEvent {
    class Init(val email: String) : RegistrationEvent

    data object InitError : RegistrationEvent

    class PasswordRequirements(
        val requirements: Map<String, CheckmarkState>,
        val isPasswordValid: Boolean,
    ) : RegistrationEvent

    class CurrentCountry(val country: Country?) : RegistrationEvent

    class RegistrationFailed(val message: String) : RegistrationEvent

    object RegistrationSuccess : RegistrationEvent

    class InputError(
        val emailError: String?,
        val passwordError: String?,
        val showCountryError: Boolean,
    ) : RegistrationEvent
}
