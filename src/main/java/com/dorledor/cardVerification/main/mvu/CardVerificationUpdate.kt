/*
 * Reduces card verification events to a new screen state plus optional commands and one-off
 * effects, without doing any work itself. Init either uses the card it was given or asks for one
 * with RequestCardToVerify, whose answer returns as FoundCardToVerify, NoCardToVerify or
 * InitError. In Data, UI events edit the attached URIs and the button, and the click emits
 * SendRequest, answered by RequestWasSent or RequestError.
 */
package com.dorledor.cardVerification.main.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class CardVerificationUpdate @Inject constructor() : Update<CardVerificationState, CardVerificationEvent, CardVerificationCommand, CardVerificationEffect> {
    override fun update(state: CardVerificationState, event: CardVerificationEvent): Next<CardVerificationState, CardVerificationCommand, CardVerificationEffect> =
        when (event) {
            is CardVerificationEvent.Init ->
                if (event.cardToVerify.isNullOrEmpty()) {
                    // A null or empty card shows Loading and hands the lookup to
                    // CardVerificationRequestCardCommandHandler.
                    Next(
                        CardVerificationState.Loading,
                        CardVerificationCommand.RequestCardToVerify,
                    )
                } else {
                    Next(
                        CardVerificationState.Data(event.cardToVerify)
                    )
                }

            is CardVerificationEvent.FoundCardToVerify -> Next(CardVerificationState.Data(event.cardToVerify))

            is CardVerificationEvent.InitError -> Next(CardVerificationState.Error)

            is CardVerificationEvent.NoCardToVerify -> Next(state, effect = CardVerificationEffect.CloseScreen)

            is CardVerificationUiEvent.UriWasAdded -> {
                // Throws IllegalStateException unless the screen is in Data, and smart-casts state
                // so copy and uris are reachable; the same guard precedes each later Data-only
                // branch.
                check(state is CardVerificationState.Data)
                Next(
                    state.copy(
                        uris = state.uris.toMutableList().apply {
                            // Appends even when the URI is already listed; any added URI enables
                            // the button.
                            add(event.uri)
                        },
                        buttonStatus = CardVerificationState.ButtonStatus.Enabled
                    )
                )
            }

            is CardVerificationUiEvent.UriWasRemoved -> {
                check(state is CardVerificationState.Data)
                state.copy(
                    uris = state.uris.toMutableList().apply {
                        remove(event.uri)
                    }
                ).let {
                    // Status is derived from the list after removal: removing the only URI leaves
                    // it empty and disables the button, while with two URIs one remains and it
                    // stays Enabled.
                    it.copy(
                        buttonStatus = if (it.uris.isEmpty()) {
                            CardVerificationState.ButtonStatus.Disabled
                        } else {
                            CardVerificationState.ButtonStatus.Enabled
                        }
                    )
                }.let { Next(it) }
            }

            is CardVerificationUiEvent.RequestVerificationClicked -> {
                // The button shows Loading while the command carries the current card and URIs to
                // CardVerificationCommandHandler.
                check(state is CardVerificationState.Data)
                Next(
                    state.copy(buttonStatus = CardVerificationState.ButtonStatus.Loading),
                    CardVerificationCommand.SendRequest(state.cardToVerify, state.uris)
                )
            }

            is CardVerificationEvent.RequestWasSent -> {
                // State is kept; the toast is listed before CloseScreen.
                check(state is CardVerificationState.Data)
                Next(
                    state,
                    effects = listOf(
                        CardVerificationEffect.ShowToast(event.requestId),
                        CardVerificationEffect.CloseScreen
                    )
                )
            }

            is CardVerificationEvent.RequestError -> {
                // Re-enabling the button lets the user retry with the same URIs.
                check(state is CardVerificationState.Data)
                Next(
                    state.copy(buttonStatus = CardVerificationState.ButtonStatus.Enabled),
                    effect = CardVerificationEffect.ShowToast(event.error)
                )
            }

            is CardVerificationUiEvent.ShowPickDocumentScreen -> {
                // No Data check, so the picker can open from any state.
                Next(state, effect = CardVerificationEffect.ShowPickDocumentBottomSheet)
            }

            is CardVerificationUiEvent.ScreenShown -> Next(state)
        }
}
