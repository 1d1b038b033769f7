/*
 * Registers a new user through the registration API and turns the outcome into a
 * RegistrationState, recording the attempt in a tracing transaction. The email, password and
 * optional country code come from the command, the country id from settings, and the extra data
 * and referral parameters from the registration data store. A success yields Registered. A
 * validation failure that carries an email or password message yields ValidationFailed. Every
 * other failure yields Failed with the server's message or a generic fallback string. The nested
 * Factory builds a handler from five providers.
 */
package com

import com.pellaza.pa.id.R
import com.pellaza.registrationData.api.models.RegistrationRequest

class RegistrationCommandHandler(
    private val registrationData: RegistrationDataStore,
    private val registrationApi: RegistrationApi,
    private val resources: StringResources,
    private val loggerFactory: TransactionTracer,
    private val settings: ConfigHolder2
) : AbstractMapper<RegistrationCommand, Any, RegistrationState>(RegistrationCommand::class, false) {

    /**
     * Each path of the fold finishes the transaction exactly once, with OK on success and
     * INTERNAL_ERROR on any failure.
     */
    override suspend fun handleCommand(command: RegistrationCommand): RegistrationState {
        val analyticsSpan = loggerFactory.startTransaction(RegistrationDestination::class, "register")
        val email = command.email
        // The country id is read from settings at call time, not from the command.
        val countryId = settings.country.value.id
        val password = command.password
        // A command without a country code sends a null countryCode to the API.
        val countryCode = command.countryCode?.code

        val extraData: RegistrationRequest.RegistrationExtraData = registrationData.getExtraData()
        val referralParams: RegistrationRequest.ReferralParams = registrationData.getReferralParams()

        return registrationApi
            .register(
                email = email,
                countryId = countryId,
                password = password,
                countryCode = countryCode,
                extraData = extraData,
                referralParams = referralParams,
            )
            .fold(
                onSuccess = {
                    loggerFactory.finishTransaction(ErrorCode.OK)

                    RegistrationState.Registered
                },
                onFailure = { throwable ->
                    if (throwable is ApiError.ValidationFailure) {
                        // Either field error may be null or empty when the server flagged only the
                        // other field or neither.
                        val emailErrorMessage = ErrorUtils.getFieldError(throwable, "email")
                        val passwordErrorMessage = ErrorUtils.getFieldError(throwable, "password")

                        analyticsSpan.setData(emailErrorMessage, "emailError")
                        analyticsSpan.setData(passwordErrorMessage, "passwordError")

                        // Example: emailError "already used" with passwordError null gives
                        // ValidationFailed with only the email message. If both are null or empty,
                        // the failure is treated as a general registration failure.
                        val newState = if (
                            !emailErrorMessage.isNullOrEmpty() || !passwordErrorMessage.isNullOrEmpty()
                        ) {
                            analyticsSpan.setTag("error", "ValidationError")

                            RegistrationState.ValidationFailed(
                                emailErrorMessage = emailErrorMessage,
                                passwordErrorMessage = passwordErrorMessage,
                                shouldRedirect = false,
                            )
                        } else {
                            analyticsSpan.setTag("error", "RegistrationFailed")

                            // An empty server message falls back to the generic "something went
                            // wrong" string, so Failed always carries a message.
                            val message = ErrorUtils.getMessage(throwable).ifEmpty {
                                resources.getString(R.string.app_toast_general_something_went_wrong)
                            }

                            analyticsSpan.setData(message, "error")
                            RegistrationState.Failed(message)
                        }
                        loggerFactory.finishTransaction(ErrorCode.INTERNAL_ERROR)
                        newState
                    } else {
                        // Any throwable other than a validation failure is tagged as an unknown
                        // error and mapped to Failed.
                        analyticsSpan.setError("UnknownError")

                        val message = ErrorUtils.getMessage(throwable).ifEmpty {
                            resources.getString(R.string.app_toast_general_something_went_wrong)
                        }

                        analyticsSpan.setData(message, "error")
                        loggerFactory.finishTransaction(ErrorCode.INTERNAL_ERROR)
                        RegistrationState.Failed(message)
                    }
                }
            )
    }

    /**
     * Every invoke calls all five providers and builds a new handler from their results.
     */
    @Keep2
    class Factory(
        private val registrationApiProvider: InstanceProvider<RegistrationApi>,
        private val resourcesProvider: InstanceProvider<StringResources>,
        private val settingsProvider: InstanceProvider<ConfigHolder2>,
        private val registrationDataProvider: InstanceProvider<RegistrationDataStore>,
        private val loggerFactoryProvider: InstanceProvider<TransactionTracer>,
    ) : InstanceProvider<RegistrationCommandHandler> {

        override fun invoke(): RegistrationCommandHandler {
            val registrationApi = registrationApiProvider()
            val resources = resourcesProvider()
            val settings = settingsProvider()
            val registrationData = registrationDataProvider()
            val loggerFactory = loggerFactoryProvider()

            return RegistrationCommandHandler(
                registrationData = registrationData,
                registrationApi = registrationApi,
                resources = resources,
                loggerFactory = loggerFactory,
                settings = settings,
            )
        }
    }
}
