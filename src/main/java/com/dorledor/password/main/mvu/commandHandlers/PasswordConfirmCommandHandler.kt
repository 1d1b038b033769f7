/*
 * Handles a password-reset confirmation. It checks only the new and repeat fields, then calls
 * confirmPasswordReset with the token carried in the command, not one from a token holder. The
 * Result becomes ChangeSuccess, an InputError for server validation errors, or ChangeFailed with
 * the server's message or a generic one.
 */
package com.dorledor.password.main.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.data.password.models.ConfirmPasswordRequest
import com.dorledor.data.password.repository.PasswordRepo
import com.dorledor.password.main.mvu.PasswordCommand
import com.dorledor.password.main.mvu.PasswordEvent
import javax.inject.Inject

class PasswordConfirmCommandHandler @Inject constructor(
    private val passwordRepo: PasswordRepo,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<PasswordCommand.ConfirmPassword,
    PasswordCommand, PasswordEvent>(PasswordCommand.ConfirmPassword::class) {

    override suspend fun handleCommand(command: PasswordCommand.ConfirmPassword): PasswordEvent {

        // Same rule as the change flow: a blank password gets the message, and a false
        // isOldPasswordCorrect gives a non-null error that still blocks the request.
        val newPasswordError = if (command.newPassword.isBlank()) {
            resourcesInteractor.getString(R.string.pa_new_auth_empty_password_error)
        } else if (!command.isOldPasswordCorrect) {
            ""
        } else null

        val repeatPasswordError = if (command.newPassword != command.repeatPassword) {
            resourcesInteractor.getString(R.string.pa_new_auth_passwords_dont_match_error)
        } else null

        if (newPasswordError != null || repeatPasswordError != null) {
            // The old-password slot is always null because this flow has no old password.
            return PasswordEvent.InputError(null, newPasswordError, repeatPasswordError)
        }

        val result = passwordRepo.api.confirmPasswordReset(
            data = ConfirmPasswordRequest(
                token = command.token,
                newPassword = command.newPassword
            )
        )

        return when (result) {
            is Result.Success -> PasswordEvent.ChangeSuccess

            is Result.Fail -> {
                val error = result.cause
                if (error is CoreNetworkError.ValidationError) {
                    // Server validation messages go to the new-password slot here, unlike the
                    // change flow, where they go to the old-password slot.
                    PasswordEvent.InputError(null, error.extractMessage(), null)
                } else {
                    // An error with no text falls back to the generic something-went-wrong string.
                    val message = error.extractMessage().ifEmpty {
                        resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                    }
                    PasswordEvent.ChangeFailed(message)
                }
            }
        }
    }
}
