/*
 * Reducer for the intro screen: given the current state and an event, it returns the next state
 * with at most one command or effect. Init keeps the state and requests the status load.
 * InitSuccess replaces any state with Data. The three clicks keep the state and emit a navigation
 * effect.
 */
package com.dorledor.verification.intro.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class IntroVerificationUpdate @Inject constructor() :
    Update<IntroVerificationState, IntroVerificationEvent, IntroVerificationCommand, IntroVerificationEffect> {
    override fun update(
        state: IntroVerificationState,
        event: IntroVerificationEvent,
    ): Next<IntroVerificationState, IntroVerificationCommand, IntroVerificationEffect> {
        // The when is used as the return value over a sealed hierarchy, so it must cover every
        // event and a new event type without a branch fails to compile.
        return when (event) {
            is IntroVerificationEvent.Init -> Next(
                state = state,
                command = IntroVerificationCommand.Init,
            )

            is IntroVerificationUiEvent.ExpressVerificationClicked -> {
                Next(
                    state = state,
                    effect = IntroVerificationEffect.NavigateToBasicVerification
                )
            }

            is IntroVerificationUiEvent.FullVerificationClicked -> {
                Next(
                    state = state,
                    effect = IntroVerificationEffect.NavigateToAdvancedVerification
                )
            }

            is IntroVerificationEvent.InitSuccess -> {
                // No command or effect is set here, so the new Data state alone drives the screen,
                // and a later InitSuccess overwrites the earlier data.
                Next(
                    state = IntroVerificationState.Data(
                        idVerificationStatus = event.idVerificationStatus,
                        warningMessage = event.warningMessage,
                        expressVerificationButtonText = event.expressVerificationButtonText,
                        isWarningNeutral = event.isWarningNeutral,
                    )
                )
            }

            is IntroVerificationUiEvent.OnStopVerificationClicked -> {
                // Only an effect is emitted; the state is left as it is and the effect handler
                // pops the back stack.
                Next(
                    state = state,
                    effect = IntroVerificationEffect.NavigateBack,
                )
            }
        }
    }
}
