/*
 * Pure state-transition logic for registration: each event yields a new RegistrationState, plus
 * optional commands for background work and effects for the effects handler. Init starts the
 * country lookup and the password-requirement check together, and their result events clear the
 * loading flags. The save button status is recomputed in several branches from email, password,
 * country and validity. Loading, set by SaveClicked, survives field edits until a registration
 * result arrives, and InputError forces Disabled.
 */
package com.dorledor.auth.registration.mvu

import com.pellaza.countries.data.api.models.Country
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.uikit.button.ButtonStatus
import javax.inject.Inject

internal class RegistrationUpdate @Inject constructor() : Update<RegistrationState, RegistrationEvent, RegistrationCommand, RegistrationEffect> {

    override fun update(
        state: RegistrationState,
        event: RegistrationEvent,
    ): Next<RegistrationState, RegistrationCommand, RegistrationEffect> {
        // Init checks the password already held in state, which is the empty default on a freshly
        // built state, not any value carried by the event.
        return when (event) {
            is RegistrationEvent.Init -> Next(
                state = state.copy(
                    email = event.email,
                    isPasswordRequirementsLoading = true,
                    isCurrentCountryLoading = true,
                    showInitError = false
                ),
                commands = listOf(
                    RegistrationCommand.GetCurrentCountry,
                    RegistrationCommand.PasswordRequirements(state.password)
                )
            )
            is RegistrationEvent.InitError -> Next(
                state = state.copy(
                    showInitError = true
                )
            )
            is RegistrationEvent.CurrentCountry -> Next(
                state = state.copy(
                    country = event.country,
                    isCurrentCountryLoading = false
                )
            )
            is RegistrationEvent.PasswordRequirements -> {
                // Status uses the incoming validity rather than the stored flag, because state is
                // copied only afterwards. PasswordValueChanged leaves the button untouched, so it
                // is recomputed here once the requirements for the new password return. Example:
                // email set, country chosen and isPasswordValid false gives Disabled; the same
                // with true gives Enabled.
                val buttonStatus = when {
                    // With a registration request in flight, Loading is kept so that a password
                    // edit cannot re-enable save.
                    state.buttonStatus == ButtonStatus.Loading -> ButtonStatus.Loading
                    state.email.isEmpty() || state.country == null || !event.isPasswordValid -> ButtonStatus.Disabled
                    else -> ButtonStatus.Enabled
                }

                // Clearing isPasswordRequirementsLoading here also ends the loading that Init
                // started.
                Next(
                    state = state.copy(
                        requirements = event.requirements,
                        isPasswordValid = event.isPasswordValid,
                        isPasswordRequirementsLoading = false,
                        buttonStatus = buttonStatus
                    )
                )
            }
            is RegistrationEvent.RegistrationFailed -> {
                // After a failure the button is re-enabled only when email, password and country
                // are all present; password validity is not consulted in this branch. The message
                // reaches the user through the ShowError effect, not through state.
                val buttonStatus = when {
                    state.email.isEmpty() || state.password.isEmpty() || state.country == null -> ButtonStatus.Disabled
                    else -> ButtonStatus.Enabled
                }
                Next(
                    state = state.copy(
                        buttonStatus = buttonStatus
                    ),
                    effect = RegistrationEffect.ShowError(event.message)
                )
            }
            is RegistrationEvent.RegistrationSuccess -> Next(
                state = state.copy(
                    buttonStatus = ButtonStatus.Enabled
                ),
                effect = RegistrationEffect.NavigateToPinSetup
            )
            is RegistrationUiEvent.CountryValueChanged -> {
                // The chosen country is non-null by type, so only email and password emptiness
                // decide the status. For example, an empty email still gives Disabled after a
                // country is picked.
                val status = when {
                    state.buttonStatus == ButtonStatus.Loading -> ButtonStatus.Loading
                    state.email.isEmpty() || state.password.isEmpty() -> ButtonStatus.Disabled
                    else -> ButtonStatus.Enabled
                }
                Next(
                    state = state.copy(
                        country = event.country,
                        buttonStatus = status,
                        showCountryError = false
                    )
                )
            }
            is RegistrationUiEvent.EmailValueChanged -> {
                // This uses event.email because state still holds the old value, so an empty new
                // email disables the button. Clearing emailError hides any earlier validation
                // message as soon as the user edits the field.
                val status = when {
                    state.buttonStatus == ButtonStatus.Loading -> ButtonStatus.Loading
                    state.password.isEmpty() || state.country == null || event.email.isEmpty() -> ButtonStatus.Disabled
                    else -> ButtonStatus.Enabled
                }
                Next(
                    state = state.copy(
                        email = event.email,
                        buttonStatus = status,
                        emailError = null,
                    )
                )
            }
            is RegistrationUiEvent.PasswordValueChanged -> Next(
                state = state.copy(
                    password = event.password,
                    passwordError = null
                ),
                command = RegistrationCommand.PasswordRequirements(event.password)
            )
            is RegistrationEvent.InputError -> Next(
                state = state.copy(
                    emailError = event.emailError,
                    passwordError = event.passwordError,
                    showCountryError = event.showCountryError,
                    buttonStatus = ButtonStatus.Disabled
                )
            )
            is RegistrationUiEvent.SaveClicked -> Next(
                state = state.copy(
                    buttonStatus = ButtonStatus.Loading,
                ),
                command = RegistrationCommand.Register(
                    state.email,
                    state.password,
                    state.country,
                    state.isPasswordValid
                )
            )
            is RegistrationUiEvent.SelectCountryClicked -> Next(
                state = state,
                effects = listOf(
                    RegistrationEffect.NavigateToSelectCountry(
                        country = state.country ?: Country()
                    )
                )
            )

            is RegistrationUiEvent.BackClicked -> Next(
                state = state,
                effects = listOf(RegistrationEffect.NavigateToPreviousScreen)
            )
            // ScreenShown changes nothing: the state is returned as is, with no commands or
            // effects.
            RegistrationUiEvent.ScreenShown -> Next(
                state = state,
            )
        }
    }
}
