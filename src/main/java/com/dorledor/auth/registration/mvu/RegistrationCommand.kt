/*
 * Commands the registration update asks to run: checking a password against requirements, looking
 * up the current country, and submitting the entered registration data.
 */
package com.dorledor.auth.registration.mvu

import com.pellaza.countries.data.api.models.Country

internal sealed interface RegistrationCommand {
    class PasswordRequirements(val password: String) : RegistrationCommand

    object GetCurrentCountry : RegistrationCommand

    class Register(
        val email: String,
        val password: String,
        val country: Country?,
        val isPasswordValid: Boolean,
    ) : RegistrationCommand
}
