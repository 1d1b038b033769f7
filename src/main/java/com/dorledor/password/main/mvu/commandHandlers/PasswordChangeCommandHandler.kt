/*
 * Checks a password-change command locally, sends it through the repository API, and turns the
 * outcome into a PasswordEvent. The local checks run first. Any non-null field error returns an
 * InputError, so no network call is made. Otherwise the request carries the user id and refresh
 * token from the held token. The result becomes ChangeSuccess, an InputError on the old-password
 * field for server validation errors, or ChangeFailed with a message.
 */
package com.dorledor.password.main.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.data.password.models.ChangePasswordRequest
import com.dorledor.data.password.repository.PasswordRepo
import com.dorledor.password.main.mvu.PasswordCommand
import com.dorledor.password.main.mvu.PasswordEvent
import javax.inject.Inject

class PasswordChangeCommandHandler @Inject constructor(
    private val passwordRepo: PasswordRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val tokenHolder: ITokenHolder
) : FilteringHandler<PasswordCommand.ChangePassword,
    PasswordCommand, PasswordEvent>(PasswordCommand.ChangePassword::class) {

    override suspend fun handleCommand(command: PasswordCommand.ChangePassword): PasswordEvent {
        val oldPasswordError = if (command.oldPassword.isBlank()) {
            resourcesInteractor.getString(R.string.pa_new_auth_empty_password_error)
        } else null

        // A blank new password gets the empty-password message. If it is not blank, a false
        // isOldPasswordCorrect still gives a non-null error, which blocks the request without
        // adding localized text.
        val newPasswordError = if (command.newPassword.isBlank()) {
            resourcesInteractor.getString(R.string.pa_new_auth_empty_password_error)
        } else if (!command.isOldPasswordCorrect) {
            ""
        } else null

        // Strings are compared exactly. This runs even when the new password is blank, so one
        // InputError can hold both messages.
        val repeatPasswordError = if (command.newPassword != command.repeatPassword) {
            resourcesInteractor.getString(R.string.pa_new_auth_passwords_dont_match_error)
        } else null

        // Example: old "a", new "", repeat "". Only newPasswordError is set, so the result is
        // InputError(null, emptyMessage, null).
        if (oldPasswordError != null || newPasswordError != null || repeatPasswordError != null) {
            return PasswordEvent.InputError(oldPasswordError, newPasswordError, repeatPasswordError)
        }

        val result = passwordRepo.api.changePassword(
            userId = tokenHolder.token?.userId ?: 0,
            data = ChangePasswordRequest(
                oldPassword = command.oldPassword,
                newPassword = command.newPassword,
                refreshToken = tokenHolder.token?.refreshToken ?: ""
            )
        )

        return when (result) {
            is Result.Success -> PasswordEvent.ChangeSuccess

            is Result.Fail -> {
                val error = result.cause
                // Server-side validation messages go to the old-password slot, and the other two
                // slots are cleared.
                if (error is CoreNetworkError.ValidationError) {
                    PasswordEvent.InputError(error.extractMessage(), null, null)
                } else {
                    // Uses the generic message when the error has no text.
                    val message = error.extractMessage().ifEmpty {
                        resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                    }
                    PasswordEvent.ChangeFailed(message)
                }
            }
        }
    }
}
