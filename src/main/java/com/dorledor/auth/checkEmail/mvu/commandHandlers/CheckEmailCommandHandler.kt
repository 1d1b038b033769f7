/*
 * Runs the email check and maps every outcome to a CheckEmailEvent for CheckEmailUpdate. Local
 * blank and format checks come first, then an availability request through Auth2Repo.
 * FilteringHandler is given the CheckInputEmailCommand class to filter on, which matches the type
 * handleCommand accepts.
 */
package com.dorledor.auth.checkEmail.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.auth.checkEmail.mvu.CheckEmailCommand
import com.dorledor.auth.checkEmail.mvu.CheckEmailEvent
import com.dorledor.data.auth.models.CheckEmailAvailabilityRequest
import com.dorledor.data.auth.repo.Auth2Repo
import com.dorledor.utils.validation.Validation

import javax.inject.Inject

internal class CheckEmailCommandHandler @Inject constructor(
    private val authRepo: Auth2Repo,
    private val resources: IResourcesInteractor,
) : FilteringHandler<CheckEmailCommand.CheckInputEmailCommand, CheckEmailCommand, CheckEmailEvent>(
        CheckEmailCommand.CheckInputEmailCommand::class,
    ) {
    /**
     * Suspends for the network call. Local validation failures and a Result.Fail both become
     * events rather than thrown errors.
     */
    override suspend fun handleCommand(command: CheckEmailCommand.CheckInputEmailCommand): CheckEmailEvent {
        val email = command.email

        // isBlank catches whitespace-only input such as "  ", which the update lets through
        // because it checks only isEmpty.
        if (email.isBlank()) {
            return CheckEmailEvent.CheckEmailFailed(resources.getString(R.string.pa_new_auth_empty_email_error))
        }

        if (!Validation.isValidEmail(email)) {
            return CheckEmailEvent.CheckEmailFailed(resources.getString(R.string.pa_new_auth_invalid_email_error))
        }

        // Only the request gets the trimmed email; the events below carry command.email as typed.
        val request = CheckEmailAvailabilityRequest(email.trim())
        
        // A successful availability call is read as the address being unused, so the flow goes to
        // registration.
        return when (val result = authRepo.checkEmailApi.checkEmailAvailability(request)) {
            is Result.Success -> {
                CheckEmailEvent.EmailNotFound(email)
            }
            is Result.Fail -> {
                // Only a LogicError cause yields a gRPC code. Any other cause gives null here and
                // falls through to the failure branch.
                val gRPCErrorCode = (result.cause as? CoreNetworkError.LogicError)?.error?.gRPCErrorCode
                
                // A gRPC code of 34010 is the one failure read as the email being found, which
                // leads to login.
                if (gRPCErrorCode == 34010) {
                    CheckEmailEvent.EmailFound(email)
                } else {
                    // If extractMessage returns "", the generic something-went-wrong string is
                    // used instead. So every CheckEmailFailed built in this handler carries
                    // non-empty text.
                    CheckEmailEvent.CheckEmailFailed(result.cause.extractMessage().ifEmpty { resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong) })
                }
            }
        }
    }
}
