/*
 * A pure reducer that maps each event and the current state to the next state, plus a command or
 * an effect when one is needed. Only GotState replaces the state. Every other branch keeps
 * currentState and only requests work, so the screen changes only when a later GotState arrives.
 * Init and RetryClicked both ask for the same command.
 */
package com.dorledor.verification.full.checker.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

class FullVerificationCheckerUpdate @Inject constructor() :
    Update<FullVerificationCheckerState, FullVerificationCheckerEvent, FullVerificationCheckerCommand, FullVerificationCheckerEffect> {
    override fun update(
        currentState: FullVerificationCheckerState,
        eventIn: FullVerificationCheckerEvent
    ): Next<FullVerificationCheckerState, FullVerificationCheckerCommand, FullVerificationCheckerEffect> {
        // The when must be exhaustive over the sealed event types, as must the nested UI when. A
        // new event subtype will not compile until it has a branch here.
        return when (eventIn) {
            FullVerificationCheckerEvent.Init -> Next(
                state = currentState,
                command = FullVerificationCheckerCommand.InitFullVerificationChecker
            )

            is FullVerificationCheckerEvent.GotState -> Next(
                state = eventIn.state,
                effect = if (eventIn.state is FullVerificationCheckerState.InProgress && !eventIn.state.areNotificationsEnabled) {
                    // Example: GotState(InProgress(false)) yields that state plus the permission
                    // effect. InProgress(true), Banned, Error or Completed yield no effect.
                    FullVerificationCheckerEffect.NavigateToNotificationPermission
                } else null
            )

            is FullVerificationCheckerEvent.OpenManualVerification -> Next(
                state = currentState,
                effect = FullVerificationCheckerEffect.NavigateToManual
            )

            is FullVerificationCheckerEvent.OpenSumSubVerification -> Next(
                state = currentState,
                effect = FullVerificationCheckerEffect.NavigateToSumSub(eventIn.config)
            )

            is FullVerificationCheckerUiEvent -> when (eventIn) {
                // The action button only navigates back, whatever the current state.
                FullVerificationCheckerUiEvent.ButtonClicked -> Next(
                    state = currentState,
                    effect = FullVerificationCheckerEffect.NavigateBack
                )
                // The state is left as it is, for example Error, until a new GotState arrives.
                FullVerificationCheckerUiEvent.RetryClicked -> Next(
                    state = currentState,
                    command = FullVerificationCheckerCommand.InitFullVerificationChecker
                )
            }
        }
    }
}
