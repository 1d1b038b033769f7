package com.dorledor.auth.login.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.pellaza.uikit.button.ButtonStatus
import javax.inject.Inject

/**
 * Each event maps to a copy of the state, plus an optional command or effect. The reducer itself
 * makes no calls.
 */
class LoginUpdate @Inject constructor() : Update<LoginState, LoginEvent> {
    /**
     * LogInClicked sets Loading. LoginFailed, LoginRetryTimer and ShowTimer clear it by
     * recomputing the button from both fields. LoginInputFailed always disables the button, and
     * EndTimer leaves it unchanged.
     */
    override fun reduce(
        state: LoginState,
        message: LoginEvent,
    ): Next<LoginState, LoginCommand, LoginEffect> =
        when (message) {
            // --- Events from interactors ---
            is LoginEvent.Init -> next(state.copy(emailValue = message.email))

            is LoginEvent.LoginCompleted ->
                next(
                    state.copy(buttonStatus = ButtonStatus.Enabled),
                    effect = LoginEffect.NavigateToNext(message.user),
                )

            is LoginEvent.LoginFailed ->
                next(
                    state.copy(
                        buttonStatus = if (state.emailValue.isEmpty() || state.passwordValue.isEmpty()) ButtonStatus.Disabled else ButtonStatus.Enabled,
                    ),
                    effect = LoginEffect.ShowError(message.message),
                )

            is LoginEvent.LoginInputFailed ->
                next(
                    state.copy(
                        emailError = message.emailError,
                        passwordError = message.passwordError,
                        buttonStatus = ButtonStatus.Disabled,
                    ),
                )

            // --- UI Events ---
            is LoginUiEvent.EmailValueChanged -> {
                // Editing a field clears only that field's error. The other field's error stays
                // until that field is edited.
                next(state.copy(
                    emailValue = message.email,
                    emailError = null,
                    buttonStatus =
                            when {
                                // Stay Loading while an Authorize command is pending, so typing
                                // cannot re-enable the button and allow a second submit.
                                state.buttonStatus == ButtonStatus.Loading -> ButtonStatus.Loading
                                // Combines the new email with the stored password. For example,
                                // "a@b" with an empty password gives Disabled.
                                message.email.isEmpty() || state.passwordValue.isEmpty() -> ButtonStatus.Disabled
                                else -> ButtonStatus.Enabled
                            }
                ))
            }

            is LoginUiEvent.PasswordValueChanged -> {
                next(state.copy(
                    passwordValue = message.password,
                    passwordError = null,
                    buttonStatus =
                            when {
                                // Same rule as for email: Loading is kept while a request is
                                // pending.
                                state.buttonStatus == ButtonStatus.Loading -> ButtonStatus.Loading
                                // Combines the new password with the stored email.
                                message.password.isEmpty() || state.emailValue.isEmpty() -> ButtonStatus.Disabled
                                else -> ButtonStatus.Enabled
                            }
                ))
            }

            // No state change.
            LoginUiEvent.ScreenShown ->
                next(state)

            is LoginUiEvent.LogInClicked ->
                next(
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
                next(
                    state,
                    effects = listOf(LoginEffect.NavigateToForgotPassword(state.emailValue)),
                )

            is LoginUiEvent.BackClicked ->
                next(
                    state,
                    effects = listOf(LoginEffect.NavigateToPreviousScreen),
                )

            // --- Timer Events ---
            is LoginEvent.LoginRetryTimer ->
                next(
                    state.copy(
                        isTimerActive = true,
                        isTimerVisible = true,
                        buttonStatus = if (state.emailValue.isEmpty() || state.passwordValue.isEmpty()) 
                            ButtonStatus.Disabled 
                        else 
                            ButtonStatus.Enabled,
                    ),
                    LoginCommand.StartTimer
                )

            is LoginEvent.UpdateTimerText ->
                next(
                    state.copy(
                        timerText = message.text
                    )
                )

            is LoginEvent.EndTimer ->
                next(
                    state.copy(
                        isTimerActive = false,
                        timerText = null,
                        isTimerVisible = false,
                    )
                )

            is LoginEvent.HideTimer ->
                next(
                    state.copy(
                        isTimerVisible = false
                    )
                )

            is LoginEvent.ShowTimer ->
                next(
                    state.copy(
                        isTimerVisible = true,
                        buttonStatus = if (state.emailValue.isEmpty() || state.passwordValue.isEmpty()) 
                            ButtonStatus.Disabled 
                        else 
                            ButtonStatus.Enabled,
                    )
                )
        }
}
