/*
 * Reduces the screen state and an incoming event into a Next holding the new state plus any
 * command or effects. A send click sets the button to Loading and hands the current uris to the
 * request handler as a SendRequest command. The handler's RequestWasSent or RequestError event
 * sets the button back to Enabled and adds navigation or toast effects. Every edit to the uri list
 * works on a copy, so the incoming state is never mutated.
 */
package com.pellaza.countries.ui.addingCountryDocuments.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class AddingDocumentsUpdate @Inject constructor() :
    Update<AddingDocumentsState, AddingDocumentsEvent, AddingDocumentsCommand, AddingDocumentsEffect> {

    /**
     * For example, starting from two items, SendClicked yields Loading with both uris in the
     * command; a later RequestError with a message yields Enabled with an error toast.
     */
    override fun update(
        state: AddingDocumentsState,
        event: AddingDocumentsEvent
    ): Next<AddingDocumentsState, AddingDocumentsCommand, AddingDocumentsEffect> =
        when (event) {
            AddingDocumentsEvent.BackClicked -> Next(
                state = state,
                effect = AddingDocumentsEffect.NavigateToPreviousScreen
            )

            is AddingDocumentsEvent.SendClicked -> Next(
                state = state.copy(
                    buttonStatus = AddingDocumentsState.ButtonStatus.Loading
                ),
                command = AddingDocumentsCommand.SendRequest(
                    countryCode = event.countryCode,
                    uris = state.items
                )
            )

            is AddingDocumentsEvent.RequestError -> Next(
                state = state.copy(
                    buttonStatus = AddingDocumentsState.ButtonStatus.Enabled
                ),
                effect = AddingDocumentsEffect.ShowErrorToast(event.message)
            )
            // The effects are listed in this order, so the navigation back is handed out before
            // the success toast.
            AddingDocumentsEvent.RequestWasSent -> Next(
                state = state.copy(
                    buttonStatus = AddingDocumentsState.ButtonStatus.Enabled
                ),
                effects = listOf(
                    AddingDocumentsEffect.NavigateBackToPersonalAndSecurity,
                    AddingDocumentsEffect.ShowSuccessToast
                )
            )

            is AddingDocumentsEvent.UriWasAdded ->
                state.items.toMutableList().run {
                    // Appending allows the same uri to be added twice. Any addition enables the
                    // button, even while it is Loading.
                    add(event.uri)
                    // The copied list becomes the new items, so the old state keeps its own list.
                    Next(
                        state.copy(
                            items = this,
                            buttonStatus = AddingDocumentsState.ButtonStatus.Enabled
                        )
                    )
                }

            is AddingDocumentsEvent.UriWasRemoved ->
                state.items.toMutableList().run {
                    // This removes only the first equal uri, so for a uri added twice one copy
                    // stays.
                    remove(event.uri)
                    // For example, removing the only item leaves the list empty and the button
                    // Disabled; removing one of two items leaves it Enabled.
                    Next(
                        state.copy(
                            items = this,
                            buttonStatus = if (isEmpty())
                                AddingDocumentsState.ButtonStatus.Disabled
                            else
                                AddingDocumentsState.ButtonStatus.Enabled
                        )
                    )
                }

            // No command or effect is named here.
            AddingDocumentsEvent.ScreenShown -> Next(state = state)
            // The sheet title comes from the state, not from the event.
            AddingDocumentsEvent.ShowPickDocumentScreen -> Next(
                state = state,
                effect = AddingDocumentsEffect.ShowPickDocumentBottomSheet(state.title)
            )
        }
}
