/*
 * Pure reducer for the forgot-password screen, where each event yields a new state plus an
 * optional command or effect. ResetClicked turns on button loading and issues ResetPassword with
 * the email already held in state. The reply returns as ResetPasswordSuccess, which clears loading
 * and emits the navigation effect, or as ResetPasswordFail, which clears loading and stores the
 * error.
 */
package com.dorledor.forgotPassword.main.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class ForgotPasswordUpdate @Inject constructor() : Update<ForgotPasswordState, ForgotPasswordEvent, ForgotPasswordCommand, ForgotPasswordEffect> {

    /**
     * Editing the email also clears the error, so a failure message stays only until the next
     * change to the field, and ScreenShown returns the state unchanged.
     */
    override fun update(
        state: ForgotPasswordState,
        event: ForgotPasswordEvent,
    ): Next<ForgotPasswordState, ForgotPasswordCommand, ForgotPasswordEffect> = when (event) {
        is ForgotPasswordEvent.Init -> Next(state, ForgotPasswordCommand.Init)
        is ForgotPasswordEvent.ResetPasswordFail -> Next(
            state.copy(
                isButtonLoading = false,
                error = event.error,
            )
        )

        is ForgotPasswordEvent.ResetPasswordSuccess -> Next(
            state.copy(isButtonLoading = false),
            null,
            ForgotPasswordEffect.NavigateToResetSuccess(
                maskedEmail = event.maskedEmail,
                hint = event.hint,
            ),
        )

        is ForgotPasswordEvent.TimerValue -> Next(state.copy(timerText = event.timerText))

        is ForgotPasswordUiEvent.ScreenShown -> Next(state)

        is ForgotPasswordUiEvent.EmailValueChanged -> Next(state.copy(emailValue = event.email,  error = null))

        is ForgotPasswordUiEvent.ResetClicked -> Next(state.copy(isButtonLoading = true), ForgotPasswordCommand.ResetPassword(state.emailValue))
    }
}
