/*
 * Reducer for the router. Init moves to Loading and issues the command that loads the profile, and
 * that command's handler answers with InitError or one of the route events. Route events leave the
 * state as it is and only emit the matching navigation effect, so the screen stays on Loading
 * while navigation happens.
 */
package com.dorledor.verification.router.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

/**
 * Holds no state, so a single instance can handle any sequence of events.
 */
internal class VerificationRouterUpdate @Inject constructor() :
    Update<VerificationRouterState, VerificationRouterEvent, VerificationRouterCommand, VerificationRouterEffect> {

    override fun update(
        model: VerificationRouterState,
        event: VerificationRouterEvent
    ): Next<VerificationRouterState, VerificationRouterCommand, VerificationRouterEffect> =
        when (event) {
            is VerificationRouterEvent.Init -> Next(
                state = VerificationRouterState.Loading,
                command = VerificationRouterCommand.InitVerificationRouter(
                    event.allowClose, event.showFull, event.skipChecks
                )
            )

            is VerificationRouterUiEvent.RetryClicked -> Next(
                state = VerificationRouterState.Loading,
                command = VerificationRouterCommand.InitVerificationRouter(
                    event.allowClose,
                    event.showFull,
                    event.skipChecks
                )
            )

            // No command or effect is issued, so the screen stays in Error until a retry issues
            // the init command again.
            VerificationRouterEvent.InitError -> Next(
                state = VerificationRouterState.Error,
            )

            is VerificationRouterEvent.OpenCard -> Next(
                state = model,
                effect = VerificationRouterEffect.NavigateToCard(event.cardId)
            )

            VerificationRouterEvent.OpenFull -> Next(
                state = model,
                effect = VerificationRouterEffect.NavigateToFull
            )

            VerificationRouterEvent.OpenIntro -> Next(
                state = model,
                effect = VerificationRouterEffect.NavigateToIntro
            )


            // Close maps to NavigateBack, which pops the router's entry instead of opening a
            // screen.
            VerificationRouterEvent.Close -> Next(
                state = model,
                effect = VerificationRouterEffect.NavigateBack
            )

            VerificationRouterEvent.OpenConfirmEmail -> Next(
                state = model,
                effect = VerificationRouterEffect.NavigateToConfirmEmail
            )

            VerificationRouterEvent.OpenReject -> Next(
                state = model,
                effect = VerificationRouterEffect.NavigateToReject
            )
        }
}
