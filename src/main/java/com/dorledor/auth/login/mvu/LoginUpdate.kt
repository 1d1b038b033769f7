/*
 * Turns each login event into the next screen state, plus any command or effect, with no I/O of
 * its own. UI events edit the fields and button status. LogInClicked sets Loading and sends
 * Authorize, and the handler's result event ends that Loading state. LoginRetryTimer issues
 * StartTimer, whose handler streams UpdateTimerText and then EndTimer back through this function.
 * LogInClicked fills rememberMe from isTimerActive, so while the retry timer runs the handler
 * answers with ShowTimer instead of calling the server.
 */
package com.dorledor.auth.login.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.uikit.button.ButtonStatus
import javax.inject.Inject

/**
 * Holds no state or dependencies, so each result depends only on the state and message passed to
 * update.
 */
class LoginUpdate @Inject constructor() : Update<LoginState, LoginEvent, LoginCommand, LoginEffect> {
    override fun update(
        state: LoginState,
        message: LoginEvent,
    ): Next<LoginState, LoginCommand, LoginEffect> =
        when (message) {
            // --- Events from interactors ---
            is LoginEvent.Init -> Next(state.copy(emailValue = message.email))

            is LoginEvent.LoginCompleted ->
                Next(
                    state.copy(buttonStatus = ButtonStatus.Enabled),
                    effect = LoginEffect.NavigateToNext(message.user),
                )

            is LoginEvent.LoginFailed ->
                Next(
                    state.copy(
                        buttonStatus = if (state.emailValue.isEmpty() || state.passwordValue.isEmpty()) ButtonStatus.Disabled else ButtonStatus.Enabled,
                    ),
                    effect = LoginEffect.ShowError(message.message),
                )

            is LoginEvent.LoginInputFailed ->
                Next(
                    state.copy(
                        emailError = message.emailError,
                        passwordError = message.passwordError,
                        buttonStatus = ButtonStatus.Disabled,
                    ),
                )

            // --- UI Events ---
            is LoginUiEvent.EmailValueChanged -> {
                // Editing the email clears its error, so the message goes away as soon as the user
                // types.
                Next(state.copy(
                    emailValue = message.email,
                    emailError = null,
                    buttonStatus =
                            when {
                                // Loading wins over the field check, so a keystroke during a
                                // request cannot re-enable the button; only a result event moves
                                // it out of Loading.
                                state.buttonStatus == ButtonStatus.Loading -> ButtonStatus.Loading
                                // Checks the new email against the stored password: typing "a"
                                // with an empty password gives Disabled, and with password "x"
                                // gives Enabled. Only emptiness is tested, so whitespace-only text
                                // enables the button and is caught later by the command handler's
                                // isBlank checks.
                                message.email.isEmpty() || state.passwordValue.isEmpty() -> ButtonStatus.Disabled
                                else -> ButtonStatus.Enabled
                            }
                ))
            }

            is LoginUiEvent.PasswordValueChanged -> {
                // Mirrors the email branch: the password error is cleared and the button is
                // recomputed from the new password and the stored email.
                Next(state.copy(
                    passwordValue = message.password,
                    passwordError = null,
                    buttonStatus =
                            when {
                                state.buttonStatus == ButtonStatus.Loading -> ButtonStatus.Loading
                                message.password.isEmpty() || state.emailValue.isEmpty() -> ButtonStatus.Disabled
                                else -> ButtonStatus.Enabled
                            }
                ))
            }

            // Changes nothing and issues no command or effect.
            LoginUiEvent.ScreenShown ->
                Next(state)

            is LoginUiEvent.LogInClicked ->
                Next(
                    state.copy(
                        buttonStatus = ButtonStatus.Loading,
                    ),
                    LoginCommand.Authorize(
                        email = state.emailValue,
                        password = state.passwordValue,
                        rememberMe = state.isTimerActive,
                    ),
                )

            is LoginUiEvent.ForgotPasswordClicked ->
                Next(
                    state,
                    effects = listOf(LoginEffect.NavigateToForgotPassword(state.emailValue)),
                )

            is LoginUiEvent.BackClicked ->
                Next(
                    state,
                    effects = listOf(LoginEffect.NavigateToPreviousScreen),
                )

            // --- Timer Events ---
            is LoginEvent.LoginRetryTimer ->
                Next(
                    state.copy(
                        isTimerActive = true,
                        showTimer = true,
                        buttonStatus = if (state.emailValue.isEmpty() || state.passwordValue.isEmpty()) 
                            ButtonStatus.Disabled 
                        else 
                            ButtonStatus.Enabled,
                    ),
                    LoginCommand.StartTimer
                )

            is LoginEvent.UpdateTimerText ->
                Next(
                    state.copy(
                        timerText = message.text
                    )
                )

            is LoginEvent.EndTimer ->
                Next(
                    state.copy(
                        isTimerActive = false,
                        timerText = null,
                        showTimer = false,
                    )
                )

            is LoginEvent.HideTimer ->
                Next(
                    state.copy(
                        showTimer = false
                    )
                )

            is LoginEvent.ShowTimer ->
                Next(
                    state.copy(
                        showTimer = true,
                        buttonStatus = if (state.emailValue.isEmpty() || state.passwordValue.isEmpty()) 
                            ButtonStatus.Disabled 
                        else 
                            ButtonStatus.Enabled,
                    )
                )
        }
}
