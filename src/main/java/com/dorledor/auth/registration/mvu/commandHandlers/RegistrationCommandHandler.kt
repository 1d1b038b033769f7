/*
 * Checks the registration form locally, sends it to the registration repository, and turns the
 * outcome into one RegistrationEvent. All three field checks run before any early exit, so one
 * InputError can report every bad field at once. Only after local checks pass does it read the
 * current domain location and the contract's extra data and call the repository. Server validation
 * errors are mapped back onto the email and password fields, and any other failure becomes a
 * RegistrationFailed message with a generic fallback text.
 */
package com.dorledor.auth.registration.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.coreNetwork.findValidationMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.pellaza.serviceData.repository.ServiceRepo
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.registration.mvu.RegistrationCommand
import com.dorledor.auth.registration.mvu.RegistrationEvent
import com.dorledor.data.auth.repo.Auth2Repo
import com.dorledor.utils.validation.Validation
import javax.inject.Inject

/**
 * Bound to RegistrationCommand.Register through the class passed to FilteringHandler, so
 * handleCommand receives only that subtype.
 */
internal class RegistrationCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val serviceRepo: ServiceRepo,
    private val auth2Contract: Auth2Contract,
    private val auth2Repo: Auth2Repo,
) : FilteringHandler<RegistrationCommand.Register, RegistrationCommand, RegistrationEvent>(
    RegistrationCommand.Register::class
) {
    override suspend fun handleCommand(command: RegistrationCommand.Register) = command.handle()

    private suspend fun RegistrationCommand.Register.handle(): RegistrationEvent {

        // Blankness is tested first, so a whitespace-only email gets the empty-email text rather
        // than the invalid-format text.
        val emailError = when {
            email.isBlank() -> resourcesInteractor.getString(R.string.pa_new_auth_empty_email_error)
            !Validation.isValidEmail(email) -> resourcesInteractor.getString(R.string.pa_new_auth_invalid_email_error)
            else -> null
        }

        val passwordError = when {
            password.isBlank() -> resourcesInteractor.getString(R.string.pa_new_auth_empty_password_error)
            // The invalid-password case yields a non-null empty string, which still counts as an
            // error in the null check below even though it carries no message.
            !isPasswordValid -> ""
            else -> null
        }

        val countryError = country == null

        if (emailError != null
            || passwordError != null
            || countryError) {
            // Returning here skips the network call entirely; for example, a blank email with a
            // missing country reports both errors together.
            return RegistrationEvent.InputError(emailError, passwordError, countryError)
        }

        // The location comes from the repository's current domain value and is sent as the
        // location of the new account.
        val type = serviceRepo.domain.value.location

        // TODO: we can use ! sign because we already have checked it above. So NullPointer exception should not be thrown
        val selectedCountry = country?.code

        val registrationData = auth2Contract.registrationExtraData

        return when (val result = auth2Repo.register(
            email = email,
            location = type,
            password = password,
            regionIso = selectedCountry,
            extraData = registrationData
        )) {
            is Result.Success -> RegistrationEvent.RegistrationSuccess
            is Result.Fail -> {

                // Smart cast of result.cause lets the validation-message lookups run on it
                // directly.
                if (result.cause is CoreNetworkError.ValidationError) {
                    val emailValidationError = result.cause.findValidationMessage("email")
                    val passwordValidationError = result.cause.findValidationMessage("password")

                    // If the server names either field, the failure is shown inline; the country
                    // flag stays false because the country already passed the local check.
                    if (!emailValidationError.isNullOrEmpty() || !passwordValidationError.isNullOrEmpty()) {
                        RegistrationEvent.InputError(
                            emailError = emailValidationError,
                            passwordError = passwordValidationError,
                            showCountryError = false
                        )
                    } else {

                        // An empty extracted message falls back to the generic
                        // something-went-wrong string.
                        val errorMessage =
                            result.cause.extractMessage()
                                .takeIf { it.isNotEmpty() }
                                ?: resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)

                        RegistrationEvent.RegistrationFailed(errorMessage)
                    }
                } else {

                    // Non-validation failures, such as other network errors, use the same
                    // message-or-fallback rule.
                    val errorMessage =
                        result.cause.extractMessage()
                            .takeIf { it.isNotEmpty() }
                            ?: resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)

                    RegistrationEvent.RegistrationFailed(errorMessage)
                }
            }
        }
    }
}
