/*
 * Pure reducer for the express verification screen. Each event maps to a next state, an optional
 * command and zero or more effects, and no I/O happens here. Init requests InitState, and the
 * loaded result comes back as GotState, which replaces the state wholesale. Form events require
 * the NameAndBirthDate state. The button is Loading while a save runs and is set back to Enabled
 * by the result events.
 */
package com.dorledor.verification.express.mvu

import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.dateUtils.DateFormats
import com.pellaza.dateUtils.withUtcTimeZone
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

internal class ExpressVerificationUpdate @Inject constructor() : Update<
    ExpressVerificationState,
    ExpressVerificationEvent,
    ExpressVerificationCommand,
    ExpressVerificationEffect> {
    override fun update(
        state: ExpressVerificationState,
        event: ExpressVerificationEvent
    ): Next<ExpressVerificationState, ExpressVerificationCommand, ExpressVerificationEffect> {
        return when (event) {
            ExpressVerificationEvent.Init -> Next(
                state = state,
                command = ExpressVerificationCommand.InitState
            )
            is ExpressVerificationEvent.GotState -> Next(
                state = event.state
            )
            is ExpressVerificationUiEvent.BirthDateValueChanged -> {
                // Field edits are valid only once the form state has loaded; in Loading or any
                // other state, check throws IllegalStateException.
                check(state is ExpressVerificationState.NameAndBirthDate)
                val newState = state.copy(
                    birthDate = if (event.birthDate != null) {
                        // The date is formatted in UTC rather than in the device zone. A null
                        // value clears both the displayed text and the stored millis.
                        DateFormats.dotDateFormat.withUtcTimeZone().format(event.birthDate)
                    } else "",
                    birthDateMillis = event.birthDate,
                    birthDateError = "",
                    buttonStatus = if (event.birthDate == null || state.name.isBlank()) {
                        ExpressVerificationState.ButtonStatus.Disabled
                    } else ExpressVerificationState.ButtonStatus.Enabled
                )
                Next(state = newState)
            }
            ExpressVerificationUiEvent.ScreenShown -> Next(state = state)
            ExpressVerificationUiEvent.OnStopVerificationClicked -> {
                // Entered data is pre-saved only when the form is on screen
                val newState = state as? ExpressVerificationState.NameAndBirthDate
                // NavigateBack is emitted in every case. The pre-save command is built only when
                // the state is the form; otherwise command is null and nothing is saved.
                Next(
                    state = state,
                    effect = ExpressVerificationEffect.NavigateBack,
                    command = newState?.run {
                        // An unset birth date stays null rather than being converted to a DateRfc.
                        val dateRfc = birthDateMillis?.let { DateRfc(it) }
                        ExpressVerificationCommand.PreSaveNameAndBirthDate(
                            name = name,
                            birthDate = dateRfc
                        )
                    }
                )
            }
            ExpressVerificationUiEvent.SaveNameAndBirthDateClicked -> {
                check(state is ExpressVerificationState.NameAndBirthDate)
                // The Loading status goes into the state that is also used to build the command.
                // The button shows progress until a failure, success or completion event sets it
                // back to Enabled.
                val newState = state.copy(buttonStatus = ExpressVerificationState.ButtonStatus.Loading)
                Next(
                    state = newState,
                    command = newState.run {
                        ExpressVerificationCommand.SaveNameAndBirthDate(
                            name = name,
                            birthDate = birthDateMillis?.let { DateRfc(it) }
                        )
                    }
                )
            }
            is ExpressVerificationEvent.SaveNameAndBirthDateFail -> {
                // The error title is shown under the name field and the message under the birth
                // date field. The button is re-enabled so the save can be retried.
                check(state is ExpressVerificationState.NameAndBirthDate)
                val newState = state.copy(
                    nameError = event.errorTitle,
                    birthDateError = event.errorMessage,
                    buttonStatus = ExpressVerificationState.ButtonStatus.Enabled
                )
                Next(
                    state = newState
                )
            }
            is ExpressVerificationEvent.ExpressVerificationCompleted -> {
                check(state is ExpressVerificationState.NameAndBirthDate)
                val newState = state.copy(
                    buttonStatus = ExpressVerificationState.ButtonStatus.Enabled
                )
                // The toast is listed before NavigateBack, so the message is emitted before the
                // screen is left.
                Next(
                    state = newState,
                    effects = listOf(
                        ExpressVerificationEffect.ShowToast(event.message),
                        ExpressVerificationEffect.NavigateBack
                    )
                )
            }
            is ExpressVerificationUiEvent.NameValueChanged -> {
                check(state is ExpressVerificationState.NameAndBirthDate)
                val newState = state.copy(
                    name = event.name,
                    nameError = "",
                    buttonStatus = if (event.name.isBlank() || state.birthDateMillis == null) {
                        ExpressVerificationState.ButtonStatus.Disabled
                    } else {
                        ExpressVerificationState.ButtonStatus.Enabled
                    },
                )
                Next(
                    state = newState
                )
            }
            ExpressVerificationEvent.SaveNameAndBirthDataSuccess -> {
                // After a successful save the button leaves Loading, and the user is sent on to
                // confirm their email.
                check(state is ExpressVerificationState.NameAndBirthDate)
                val newState = state.copy(
                    buttonStatus = ExpressVerificationState.ButtonStatus.Enabled
                )
                Next(
                    state = newState,
                    effect = ExpressVerificationEffect.NavigateToConfirmEmail
                )
            }
            // A denial leaves the state unchanged and sends the user to the full verification
            // status.
            ExpressVerificationEvent.ExpressVerificationDenied -> Next(
                state = state,
                effect = ExpressVerificationEffect.NavigateFullVerificationStatus
            )
        }
    }
}
