/*
 * Pure transition function for the screen that asks the user to verify their email: each event
 * gives a new state plus at most one command or effect. A load result either navigates onward or
 * shows the unconfirmed email. A resend click marks a retry in progress until a failure or a timer
 * tick clears the flag.
 */
package com.dorledor.verification.email.verify.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

internal typealias State = EmailVerificationRequiredState
internal typealias Event = EmailVerificationRequiredEvent
internal typealias Command = EmailVerificationRequiredCommand
internal typealias Effect = EmailVerificationRequiredEffect

/**
 * These helpers wrap Next so each branch passes its state with at most one command or effect.
 */
private fun next(state: State) = Next<State, Command, Effect>(state)
private fun next(state: State, command: Command) = Next<State, Command, Effect>(state, command = command)
private fun next(state: State, effect: Effect) = Next<State, Command, Effect>(state, effect = effect)

internal class EmailVerificationRequiredUpdate @Inject constructor() : Update<State, Event, Command, Effect> {

	override fun update(
		state: State,
		event: Event
	): Next<State, Command, Effect> {
		return when (event) {
			is EmailVerificationRequiredEvent.Init -> {
				next(state, EmailVerificationRequiredCommand.LoadUser(event.retry))
			}

			is EmailVerificationRequiredEvent.InitFail -> {
				next(EmailVerificationRequiredState.Error)
			}

			is EmailVerificationRequiredEvent.InitSuccess -> {
				// A confirmed email keeps the current state and only navigates, passing the PIN
				// set-up flag through unchanged.
				if (event.isConfirmed) {
					next(state, EmailVerificationRequiredEffect.NavigateToPinSetup(event.showPinSetup))
				} else {
					next(EmailVerificationRequiredState.EmailUnconfirmed(event.email))
				}
			}

			is EmailVerificationRequiredEvent.UpdateTimer -> {
				// Ticks that arrive in Loading or Error leave the state as it is.
				if (state is EmailVerificationRequiredState.EmailUnconfirmed) {
					next(state.copy(retryInProgress = false, retryTimer = event.timer))
				} else {
					next(state)
				}
			}

			is EmailVerificationRequiredEvent.SendAgainFail -> {
				// A resend failure is expected only while the email is shown; in any other state
				// this throws IllegalStateException.
				if (state !is EmailVerificationRequiredState.EmailUnconfirmed) error("Check failed.")

				next(
					state.copy(retryInProgress = false),
					EmailVerificationRequiredEffect.ShowToast(event.error)
				)
			}

			is EmailVerificationRequiredEvent.SendAgainSuccess -> {
				// Success leaves retryInProgress set; a later UpdateTimer clears it.
				next(state, EmailVerificationRequiredEffect.ShowToast(event.message))
			}

			is EmailVerificationRequiredUiEvent.RetryClicked -> {
				next(state, EmailVerificationRequiredCommand.LoadUser(event.forceLoad))
			}

			is EmailVerificationRequiredUiEvent.SendAgainClicked -> {
				// A resend click outside EmailUnconfirmed throws IllegalStateException, because
				// copy needs that state.
				if (state !is EmailVerificationRequiredState.EmailUnconfirmed) error("Check failed.")

				next(state.copy(retryInProgress = true), EmailVerificationRequiredCommand.SendAgain)
			}
		}
	}
}
