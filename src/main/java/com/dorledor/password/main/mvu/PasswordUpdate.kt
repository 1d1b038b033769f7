/*
 * Reduces each PasswordEvent to a Next holding the new PasswordState, an optional PasswordCommand
 * and any PasswordEffect values. The flow runs Init (Loading plus a token check), then InitSuccess
 * (Data plus an initial CheckPassword), then field edits and SaveClicked. The ConfirmPassword or
 * ChangePassword that SaveClicked sends comes back as ChangeSuccess, ChangeFailed or InputError.
 * Every branch that needs Data asserts it with check, so those events must come after InitSuccess.
 * The save button is recomputed through calculateButtonStatus on each field or check change, and
 * Loading stays until a failure branch passes a null old status.
 */
package com.dorledor.password.main.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.password.main.mvu.PasswordCommand.ChangePassword
import com.dorledor.password.main.mvu.PasswordCommand.CheckPassword
import com.dorledor.password.main.mvu.PasswordCommand.CheckTokenAndGetRequirements
import com.dorledor.password.main.mvu.PasswordCommand.ConfirmPassword
import com.dorledor.password.main.mvu.PasswordEffect.NavigateBack
import com.dorledor.password.main.mvu.PasswordEffect.NavigateToGetNewLinkScreen
import com.dorledor.password.main.mvu.PasswordEffect.ShowError
import com.dorledor.password.main.mvu.PasswordState.Data
import com.dorledor.password.main.mvu.PasswordState.Data.ButtonStatus
import com.dorledor.password.main.mvu.PasswordState.Loading
import javax.inject.Inject

/**
 * Has no fields; every decision comes from the incoming state and event alone.
 */
internal class PasswordUpdate @Inject constructor() :
    Update<PasswordState, PasswordEvent, PasswordCommand, PasswordEffect> {

    // Keeps Loading while a request is running; otherwise enables the button only when
    // the password is valid and all required fields are filled in.
    private fun calculateButtonStatus(
       oldButtonStatus: Data.ButtonStatus?,
       token: String?,
       oldPassword: String,
       newPassword: String,
       repeatPassword: String,
       isPasswordCorrect: Boolean
    )
    : ButtonStatus {
        // Loading is sticky: while a save is in flight, edits and check results cannot re-enable
        // the button. Only callers that pass null here (ChangeFailed, InputError) leave it.
        if (oldButtonStatus == ButtonStatus.Loading)
        {
            return ButtonStatus.Loading
        }

        if (!isPasswordCorrect) {
            return ButtonStatus.Disabled
        }

        // The old password is required only without a token, which matches SaveClicked sending
        // ChangePassword with oldPassword when token is null. Example: token null, oldPassword "",
        // both new fields "abc" and isPasswordCorrect true gives Disabled. With token "t", the
        // same inputs give Enabled.
        val oldPasswordEmpty = token == null && oldPassword.isEmpty()

        if (oldPasswordEmpty || newPassword.isEmpty() || repeatPassword.isEmpty()) {
            return ButtonStatus.Disabled
        }

        return ButtonStatus.Enabled
    }

    /**
     * Reaching a branch that needs Data while in Loading, Error or TokenIsNotValid makes check
     * throw IllegalStateException.
     */
    override fun update(state: PasswordState, event: PasswordEvent): Next<PasswordState, PasswordCommand, PasswordEffect> {
        return when (event) {
            is PasswordEvent.Init -> {
                // The token may be null. It is forwarded unchanged and later decides between
                // ChangePassword and ConfirmPassword.
                Next(
                    state = Loading,
                    command = CheckTokenAndGetRequirements(event.token),
                )
            }

            PasswordEvent.TokenIsNotValid ->
            {
                Next(state = PasswordState.TokenIsNotValid)
            }

            is PasswordEvent.InitSuccess -> {
                // Fields other than token take Data's defaults. CheckPassword of an empty string
                // asks for a first set of rule checkmarks before anything is typed.
                Next(
                    state = Data(token = event.token),
                    command = CheckPassword(""),
                )
            }

            PasswordEvent.InitError -> {
                Next(
                    state = PasswordState.Error
                )
            }

            is PasswordEvent.PasswordChecked -> {
                // A result that arrives after the state left Data, for example after InitError,
                // fails here. The current status is passed as the old status, so a running save
                // stays Loading.
                check(state is Data) { "Check failed." }
                Next(
                    state = state.copy(
                        checkmarks = event.checkmarks,
                        isPasswordCorrect = event.isPasswordCorrect,
                        buttonStatus = calculateButtonStatus(
                            oldButtonStatus = state.buttonStatus,
                            token = state.token,
                            oldPassword = state.oldPassword,
                            newPassword = state.newPassword,
                            repeatPassword = state.repeatPassword,
                            isPasswordCorrect = event.isPasswordCorrect
                        )
                    )
                )
            }

            // State is kept as is, including a Loading button. The effects are listed with
            // navigation first, then the success notice.
            PasswordEvent.ChangeSuccess -> {
                Next(
                    state = state,
                    effects = listOf(
                        PasswordEffect.NavigateBackSuccessPasswordChange,
                        PasswordEffect.ShowSuccess
                    )
                )
            }

            is PasswordEvent.ChangeFailed -> {
                // Passing null as the old status drops the save's Loading, so the button goes back
                // to Enabled or Disabled based on the current fields. No command is issued, and
                // the message goes out as a ShowError effect.
                check(state is Data) { "Check failed." }
                Next(
                    state.copy(
                        buttonStatus = calculateButtonStatus(
                            oldButtonStatus = null,
                            token = state.token,
                            oldPassword = state.oldPassword,
                            newPassword = state.newPassword,
                            repeatPassword = state.repeatPassword,
                            isPasswordCorrect = state.isPasswordCorrect
                        )),
                    null,
                    ShowError(event.message),
                )
            }

            is PasswordEvent.InputError -> {
                // Also clears Loading through a null old status. The three field errors replace
                // the previous ones wholesale, so a null from the event erases that field's old
                // message.
                check(state is Data) { "Check failed." }
                Next(
                    state = state.copy(
                        buttonStatus = calculateButtonStatus(
                            oldButtonStatus = null,
                            token = state.token,
                            oldPassword = state.oldPassword,
                            newPassword = state.newPassword,
                            repeatPassword = state.repeatPassword,
                            isPasswordCorrect = state.isPasswordCorrect
                        ),
                        oldPasswordError = event.oldPasswordError,
                        newPasswordError = event.newPasswordError,
                        repeatPasswordError = event.repeatPasswordError,
                    ),
                )
            }

            is PasswordUiEvent -> {
                when (event) {
                    PasswordUiEvent.ScreenShown -> {
                        // No state change, command or effect.
                        Next(state = state)
                    }

                    is PasswordUiEvent.PasswordValueChanged -> {
                        // Editing a field clears that field's error. No CheckPassword is sent,
                        // because rule checks only run against the new password.
                        check(state is Data) { "Check failed." }
                        Next(
                            state = state.copy(
                                oldPassword = event.value,
                                oldPasswordError = null,
                                buttonStatus = calculateButtonStatus(
                                    oldButtonStatus = state.buttonStatus,
                                    token = state.token,
                                    oldPassword = event.value,
                                    newPassword = state.newPassword,
                                    repeatPassword = state.repeatPassword,
                                    isPasswordCorrect = state.isPasswordCorrect
                                )
                            )
                        )
                    }

                    is PasswordUiEvent.NewPasswordValueChanged -> {
                        check(state is Data) { "Check failed." }
                        // The button is recomputed with the previous isPasswordCorrect, which
                        // stays stale until PasswordChecked for this value arrives. Example: a
                        // valid value makes the button Enabled. Typing a character that breaks a
                        // rule then keeps it Enabled until the check result sets isPasswordCorrect
                        // to false.
                        Next(
                            state = state.copy(
                                newPassword = event.value,
                                newPasswordError = null,
                                buttonStatus = calculateButtonStatus(
                                    oldButtonStatus = state.buttonStatus,
                                    token = state.token,
                                    oldPassword = state.oldPassword,
                                    newPassword = event.value,
                                    repeatPassword = state.repeatPassword,
                                    isPasswordCorrect = state.isPasswordCorrect
                                )
                            ),
                            command = CheckPassword(event.value),
                        )
                    }

                    is PasswordUiEvent.RepeatNewPasswordValueChanged -> {
                        // Only the emptiness of the repeat field affects the button. Its equality
                        // with the new password is not compared in this reducer, and no command is
                        // sent.
                        check(state is Data) { "Check failed." }
                        Next(
                            state = state.copy(
                                repeatPassword = event.value,
                                repeatPasswordError = null,
                                buttonStatus = calculateButtonStatus(
                                    oldButtonStatus = state.buttonStatus,
                                    token = state.token,
                                    oldPassword = state.oldPassword,
                                    newPassword = state.newPassword,
                                    repeatPassword = event.value,
                                    isPasswordCorrect = state.isPasswordCorrect
                                )
                            )
                        )
                    }

                    // Navigation-only branches leave state untouched and return a single effect.
                    PasswordUiEvent.BackClicked -> {
                        Next(
                            state = state,
                            effects = listOf(
                                NavigateBack
                            ),
                        )
                    }

                    PasswordUiEvent.GetNewLinkClicked -> {
                        Next(
                            state = state,
                            effects = listOf(
                                NavigateToGetNewLinkScreen
                            ),
                        )
                    }

                    // The current button status is not consulted: a save click always moves the
                    // button to Loading and sends a command built from the current fields.
                    PasswordUiEvent.SaveClicked -> {
                        check(state is Data) { "Check failed." }
                        val token = state.token
                        // A non-null token selects ConfirmPassword, which omits oldPassword; a
                        // null token falls back to ChangePassword, which includes it.
                        // isPasswordCorrect is the last value stored in state and may predate the
                        // check for the latest new-password edit.
                        val changePasswordNext = Next<PasswordState, PasswordCommand, PasswordEffect>(
                            state = state.copy(buttonStatus = ButtonStatus.Loading),
                            command =
                            token?.let { safeToken ->
                                ConfirmPassword(
                                    safeToken,
                                    state.newPassword,
                                    state.repeatPassword,
                                    state.isPasswordCorrect
                                )
                            }
                                ?: ChangePassword(
                                    state.oldPassword,
                                    state.newPassword,
                                    state.repeatPassword,
                                    state.isPasswordCorrect
                                )
                        )

                        changePasswordNext
                    }
                }
            }
        }
    }
}
