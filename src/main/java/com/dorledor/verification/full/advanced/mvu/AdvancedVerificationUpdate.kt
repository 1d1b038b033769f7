/*
 * Turns each event into the next state plus an optional command or effects. A verification request
 * sets isVerifying and emits VerifyUser with the current documents. A failure clears isVerifying
 * and shows a toast, while a success keeps the state, shows a toast, then navigates back. Adding
 * or removing a uri builds a new list copy.
 */
package com.dorledor.verification.full.advanced.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

class AdvancedVerificationUpdate @Inject constructor() :
    Update<AdvancedVerificationState,
            AdvancedVerificationEvent,
            AdvancedVerificationCommand,
            AdvancedVerificationEffect> {

    override fun update(
        state: AdvancedVerificationState,
        event: AdvancedVerificationEvent
    ): Next<AdvancedVerificationState, AdvancedVerificationCommand, AdvancedVerificationEffect> {
        return when (event) {
            is AdvancedVerificationUiEvent.RequestVerificationClicked -> {
                // The command takes the list from the incoming state, so a uri added after this
                // event is not sent.
                Next(
                    state = state.copy(isVerifying = true),
                    command = AdvancedVerificationCommand.VerifyUser(verificationDocs = state.verificationDocs)
                )
            }

            AdvancedVerificationUiEvent.ScreenShown,
            AdvancedVerificationUiEvent.OnStopVerificationDialogShown -> {
                // Analytics-only events return the state unchanged and emit nothing; tracking
                // happens in the observer.
                Next(state = state)
            }

            is AdvancedVerificationEvent.VerifyUserFail -> {
                Next(
                    state = state.copy(isVerifying = false),
                    effect = AdvancedVerificationEffect.ShowToast(event.message)
                )
            }

            is AdvancedVerificationEvent.VerifyUserSuccess -> {
                // isVerifying stays true on success; the effects are listed with the toast first
                // and NavigateBack second.
                Next(
                    state = state,
                    effects = listOf(
                        AdvancedVerificationEffect.ShowToast(event.message),
                        AdvancedVerificationEffect.NavigateBack
                    )
                )
            }

            is AdvancedVerificationUiEvent.UriWasAdded -> {
                // The list is copied before adding so the previous state's list is not changed.
                // Adding the same uri twice stores it twice.
                Next(
                    state = state.copy(
                        verificationDocs = state.verificationDocs.toMutableList()
                            .apply { add(event.uri) }
                    )
                )
            }

            is AdvancedVerificationUiEvent.UriWasRemoved -> {
                // Handles a uri from the picked documents. Duplicates are allowed, so the same uri
                // can be added twice.
                Next(
                    state = state.copy(
                        verificationDocs = state.verificationDocs.toMutableList()
                            .apply { remove(event.uri) }
                    )
                )
            }

            is AdvancedVerificationUiEvent.ShowPickDocumentScreen -> {
                Next(state = state, effect = AdvancedVerificationEffect.NavigateToPickDocumentBottomSheet)
            }

            AdvancedVerificationUiEvent.ScreenShown -> {
                Next(state = state)
            }

            is AdvancedVerificationUiEvent.OnStopVerificationClicked -> {
                // Stopping navigates back at once, with no state change.
                Next(state = state, effect = AdvancedVerificationEffect.NavigateBack)
            }
        }
    }
}
