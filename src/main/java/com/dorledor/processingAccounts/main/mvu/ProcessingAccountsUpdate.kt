/*
 * Reduces screen events to the next state plus commands or an effect. Init starts processing and
 * the user request, and success navigates. Failure shows the error and records the follow-up flag.
 * A retry hides the error and repeats only Init with that flag.
 */
package com.dorledor.processingAccounts.main.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class ProcessingAccountsUpdate @Inject constructor() : Update<
        ProcessingAccountsState,
        ProcessingAccountsEvent,
        ProcessingAccountsCommand,
        ProcessingAccountsEffect
        > {
    override fun update(
        state: ProcessingAccountsState,
        event: ProcessingAccountsEvent
    ): Next<ProcessingAccountsState, ProcessingAccountsCommand, ProcessingAccountsEffect> {
        return when (event) {
            ProcessingAccountsEvent.Init -> Next(
                state,
                listOf(
                    ProcessingAccountsCommand.Init(true),
                    ProcessingAccountsCommand.RequestUser
                )
            )

            ProcessingAccountsEvent.ProcessingAccountsSuccess -> Next(
                state,
                effect = ProcessingAccountsEffect.NavigateToMainDestination
            )

            is ProcessingAccountsEvent.ProcessingAccountsFailed -> Next(
                ProcessingAccountsState(
                    showError = true,
                    shouldRequestPartnerFollowing = event.shouldRequestPartnerFollowing
                ),
            )

            // Example: after ProcessingAccountsFailed(false) the state is (showError true, flag
            // false). This click gives (false, false) and Init(false); RequestUser is not
            // repeated.
            ProcessingAccountsUiEvent.TryAgainClick -> Next(
                ProcessingAccountsState(
                    showError = false,
                    shouldRequestPartnerFollowing = state.shouldRequestPartnerFollowing
                ),
                ProcessingAccountsCommand.Init(state.shouldRequestPartnerFollowing)
            )

            // Keeps the state unchanged and issues no command or effect.
            ProcessingAccountsUiEvent.ScreenShown -> Next(state)
        }
    }
}
