/*
 * Validates a password confirmation locally, then asks the auth repository to confirm it and maps
 * the outcome to a PasswordConfirmMessage. Local errors return before a tracking event starts;
 * after the repository call the tracker is finished with OK or INTERNAL_ERROR. Factory builds a
 * new handler from its providers on each call.
 */
package com

import com.pellaza.pa.id.R

class PasswordConfirmCommandHandler(
    private val authRepository: AuthRepository,
    private val resources: Analytics,
    private val tracker: EventBus
) : AbstractMapper<ConfirmPasswordCommand, Any, PasswordConfirmMessage>(ClassKeys.of(ConfirmPasswordCommand::class.java), false) {

    override suspend fun handleCommand(item: ConfirmPasswordCommand): PasswordConfirmMessage {
        val password = item.password
        // A blank password gets the empty-password text, a non-blank invalid one gets an empty
        // string that still counts as an error, and a valid one gets null.
        val validationErrorMessage = if (password.isBlank()) {
            resources.getString(R.string.pa_new_auth_empty_password_error)
        } else {
            if (!item.isPasswordValid) "" else null
        }

        // Checked even for a blank password, so both errors can come back together; e.g. ""
        // against "x" yields both messages.
        val repeatErrorMessage = if (password != item.repeatPassword)
            resources.getString(R.string.pa_new_auth_passwords_dont_match_error) else null

        if (validationErrorMessage != null || repeatErrorMessage != null) {
            return PasswordConfirmMessage.ValidationErrors(null, validationErrorMessage, repeatErrorMessage)
        }

        val event = tracker.startEvent(ClassKeys.of(PasswordConfirmFeature::class.java), "confirmPassword")

        return authRepository.confirmPassword(item.identifier, password)
            .fold(
                onSuccess = {
                    tracker.finish(ErrorCode.OK)
                    PasswordConfirmMessage.Completed(true)
                },
                onFailure = { error ->
                    val errorMessage = error.toMessage()

                    (if (error is ApiError.ValidationFailure) {
                        // Server-side validation failures go into the password slot with the raw
                        // message, even when it is empty.
                        event.setStatus("ValidationError")
                        event.setAttribute(errorMessage, "passwordError")
                        PasswordConfirmMessage.ValidationErrors(null, errorMessage, null)
                    } else {
                        // Any other failure falls back to the general error text when its message
                        // is empty.
                        val errorWithResources =
                            errorMessage.ifEmpty { resources.getString(R.string.app_toast_general_something_went_wrong) }
                        event.setStatus("UnknownError")
                        event.setAttribute(errorWithResources, "passwordError")
                        PasswordConfirmMessage.GeneralError(errorWithResources)
                    }).also {
                        // Runs after either failure branch builds its message.
                        tracker.finish(ErrorCode.INTERNAL_ERROR)
                    }
                }
            )
    }

    @Keep
    class Factory(
        private val authRepositoryProvider: ProviderSource<AuthRepository>,
        private val resourcesProvider: ProviderSource<Analytics>,
        private val trackerProvider: FallbackLookup<EventBus>
    ) : Provider<PasswordConfirmCommandHandler> {
        override fun invoke(): PasswordConfirmCommandHandler {
            return PasswordConfirmCommandHandler(
                authRepository = authRepositoryProvider(),
                resources = resourcesProvider(),
                tracker = trackerProvider()
            )
        }
    }
}
