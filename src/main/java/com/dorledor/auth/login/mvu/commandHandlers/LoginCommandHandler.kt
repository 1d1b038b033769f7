/*
 * Executes the Authorize command and maps every outcome to one LoginEvent for LoginUpdate. Email
 * and password are checked locally first. The auth repository is called only if both pass, and the
 * user is fetched only after a successful authorize. Field problems return LoginInputFailed, and
 * general failures return LoginFailed with the server message or a generic string. Success returns
 * LoginCompleted with the user, and one specific logic error code returns LoginRetryTimer.
 */
package com.dorledor.auth.login.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.coreNetwork.findValidationMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.auth.login.mvu.LoginCommand
import com.dorledor.auth.login.mvu.LoginEvent
import com.dorledor.data.auth.repo.Auth2Repo
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.validation.Validation
import javax.inject.Inject

class LoginCommandHandler @Inject constructor(
    private val authRepo: Auth2Repo,
    private val resourcesInteractor: IResourcesInteractor,
    private val userRepo: UserRepo,
) : FilteringHandler<LoginCommand.Authorize, LoginCommand, LoginEvent>(LoginCommand.Authorize::class) {

    override suspend fun handleCommand(command: LoginCommand.Authorize): LoginEvent =
        if (command.rememberMe) {
            // rememberMe comes from isTimerActive, so this path runs while the retry timer is
            // active: no validation or network call, only the timer shown again.
            LoginEvent.ShowTimer
        } else {
            var emailError: String? = null
            var passwordError: String? = null

            // Only the first matching check sets the email error, so a blank email reports the
            // empty message, not the invalid-format one.
            when {
                command.email.isBlank() ->
                    emailError = resourcesInteractor.getString(R.string.pa_new_auth_empty_email_error)

                !Validation.isValidEmail(command.email) ->
                    emailError = resourcesInteractor.getString(R.string.pa_new_auth_invalid_email_error)
            }

            // Checked independently of the email, so both errors can come back at once: email " "
            // and password "" give two messages and no server call.
            if (command.password.isBlank())
                passwordError = resourcesInteractor.getString(R.string.pa_new_auth_empty_password_error)

            if (emailError != null || passwordError != null) {
                LoginEvent.LoginInputFailed(
                    emailError = emailError,
                    passwordError = passwordError,
                )
            } else {
                val result = authRepo.authorize(
                    email = command.email,
                    password = command.password,
                    method = IAuthInteractor.AuthMethod.PASSWORD,
                )

                when (result) {
                    is Result.Fail -> {
                        // Each branch below falls back to the generic something-went-wrong string
                        // when the extracted message is empty.
                        when (val cause = result.cause) {
                            is CoreNetworkError.LogicError -> {
                                // Only this exact code maps to LoginRetryTimer, which makes
                                // LoginUpdate start the countdown; any other logic error becomes
                                // LoginFailed.
                                if (cause.error.gRPCErrorCode == 34015) {
                                    LoginEvent.LoginRetryTimer
                                } else {
                                    val errorMessage = cause.extractMessage()
                                    LoginEvent.LoginFailed(
                                        errorMessage.ifEmpty { 
                                            resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) 
                                        }
                                    )
                                }
                            }
                            is CoreNetworkError.ValidationError -> {
                                // These vals shadow the outer emailError and passwordError, which
                                // are both null on this path.
                                val emailError = cause.findValidationMessage("email")
                                val passwordError = cause.findValidationMessage("password")
                                // If the server tied a message to either field, only field errors
                                // are reported; the other field's entry may be null, which leaves
                                // that field without an error.
                                if (!emailError.isNullOrEmpty() || !passwordError.isNullOrEmpty()) {
                                    LoginEvent.LoginInputFailed(
                                        emailError = emailError,
                                        passwordError = passwordError
                                    )
                                } else {
                                    // With no field-specific message, the general text goes under
                                    // the password field rather than through LoginFailed, so the
                                    // button still ends up Disabled.
                                    val errorMessage = cause.extractMessage()
                                    LoginEvent.LoginInputFailed(
                                        emailError = null,
                                        passwordError = errorMessage.ifEmpty { 
                                            resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) 
                                        }
                                    )
                                }
                            }
                            else -> {
                                val errorMessage = cause.extractMessage()
                                LoginEvent.LoginFailed(
                                    errorMessage.ifEmpty { 
                                        resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) 
                                    }
                                )
                            }
                        }
                    }
                    is Result.Success -> {
                        // LoginCompleted needs the user, so a failed fetch after a successful
                        // authorize is still reported as LoginFailed.
                        when (val userResult = userRepo.fetchUser(true)) {
                            is Result.Success ->
                                LoginEvent.LoginCompleted(
                                    user = userResult.value,
                                )

                            is Result.Fail -> {
                                val errorMessage = userResult.cause.extractMessage()
                                LoginEvent.LoginFailed(
                                    errorMessage.ifEmpty { 
                                        resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong) 
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
}
