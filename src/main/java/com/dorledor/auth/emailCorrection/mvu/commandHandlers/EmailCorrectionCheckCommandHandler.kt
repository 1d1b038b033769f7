/*
 * Checks an email typed during email correction and asks the backend whether it is free, turning
 * every outcome into an EmailCorrectionEvent. Two local checks run first, and the network call is
 * made only when both pass. A failed call becomes EmailFound for one error code, otherwise
 * EmailIsNotValid with a message.
 */
package com.dorledor.auth.emailCorrection.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionCommand
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionEvent
import com.dorledor.data.auth.models.CheckEmailAvailabilityRequest
import com.dorledor.data.auth.repo.Auth2Repo
import com.dorledor.utils.validation.Validation
import javax.inject.Inject

class EmailCorrectionCheckCommandHandler @Inject constructor(
    private val authRepo: Auth2Repo,
    private val resources: IResourcesInteractor
) : FilteringHandler<EmailCorrectionCommand.CheckEmail, EmailCorrectionCommand, EmailCorrectionEvent>(
    EmailCorrectionCommand.CheckEmail::class
) {

    /**
     * A blank value gets its own message before format validation, so the user sees "empty" rather
     * than "invalid" for whitespace-only input.
     */
    override suspend fun handleCommand(command: EmailCorrectionCommand.CheckEmail): EmailCorrectionEvent {

        val email = command.email

        if (email.isBlank()) return EmailCorrectionEvent.EmailIsNotValid(
            resources.getString(R.string.pa_new_auth_empty_email_error)
        )

        if (!Validation.isValidEmail(email)) return EmailCorrectionEvent.EmailIsNotValid(
            resources.getString(R.string.pa_new_auth_invalid_email_error)
        )

        // The checks above use the untrimmed value, but the request sends the trimmed one.
        val result = authRepo.checkEmailApi.checkEmailAvailability(CheckEmailAvailabilityRequest(email.trim()))

        return when (result) {
            is Result.Success -> EmailCorrectionEvent.EmailChecked
            is Result.Fail -> {
                // 34010: the email is already registered
                if ((result.cause as? CoreNetworkError.LogicError)?.error?.gRPCErrorCode == 34010) {
                    EmailCorrectionEvent.EmailFound
                } else {
                    // extractMessage may be empty, for example for a cause with no message, and
                    // then the general error string is shown instead.
                    EmailCorrectionEvent.EmailIsNotValid(
                        result.cause
                            .extractMessage()
                            .ifEmpty { resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong) }
                    )
                }
            }
        }
    }
}
