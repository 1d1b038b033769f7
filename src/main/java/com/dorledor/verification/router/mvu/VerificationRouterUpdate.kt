package com.dorledor.verification.router.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

internal class VerificationRouterUpdate @Inject constructor() :
    Update<VerificationRouterState, VerificationRouterEvent, VerificationRouterCommand, VerificationRouterEffect> {

    /**
     * Init and retry both reset to Loading and resend the init command with the same three flags.
     * Every Open or Close event keeps the current state and emits exactly one navigation effect.
     */
    override fun update(
        model: VerificationRouterState,
        event: VerificationRouterEvent
    ): Next<VerificationRouterState, VerificationRouterCommand, VerificationRouterEffect> =
        when (event) {
            is VerificationRouterEvent.Init -> Next(
                model = VerificationRouterState.Loading,
                commands = VerificationRouterCommand.InitVerificationRouter(
                    event.allowClose, event.showFull, event.skipChecks
                )
            )

            is VerificationRouterUiEvent.RetryClicked -> Next(
                model = VerificationRouterState.Loading,
                commands = VerificationRouterCommand.InitVerificationRouter(
                    event.allowClose,
                    event.showFull,
                    event.skipChecks
                )
            )

            // No effect is emitted, so the screen stays on Error until a retry event resends init.
            VerificationRouterEvent.InitError -> Next(
                model = VerificationRouterState.Error,
            )

            is VerificationRouterEvent.OpenCard -> Next(
                model = model,
                effects = VerificationRouterEffect.NavigateToCard(event.cardId)
            )

            VerificationRouterEvent.OpenFull -> Next(
                model = model,
                effects = VerificationRouterEffect.NavigateToFull
            )

            VerificationRouterEvent.OpenIntro -> Next(
                model = model,
                effects = VerificationRouterEffect.NavigateToIntro
            )


            VerificationRouterEvent.Close -> Next(
                model = model,
                effects = VerificationRouterEffect.NavigateBack
            )

            VerificationRouterEvent.OpenConfirmEmail -> Next(
                model = model,
                effects = VerificationRouterEffect.NavigateToConfirmEmail
            )

            VerificationRouterEvent.OpenReject -> Next(
                model = model,
                effects = VerificationRouterEffect.NavigateToReject
            )
        }
}
