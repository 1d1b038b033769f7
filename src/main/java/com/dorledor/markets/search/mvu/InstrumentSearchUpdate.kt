/*
 * Reduces each event to a Next that holds the new state, plus any commands for the command handler
 * and any effects for the effect handler. A text change stores the text and starts a search. A row
 * click records the current text and the ticker and navigates at once.
 */
package com.dorledor.markets.search.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

internal class InstrumentSearchUpdate @Inject constructor() : Update<InstrumentSearchState, InstrumentSearchEvent, InstrumentSearchCommand, InstrumentSearchEffect> {

    override fun update(state: InstrumentSearchState, msg: InstrumentSearchEvent): Next<InstrumentSearchState, InstrumentSearchCommand, InstrumentSearchEffect> {
        return when (msg) {

            // State is left as is. The first search uses empty text, the same as the default
            // searchText, and account listening starts alongside it.
            InstrumentSearchEvent.Init -> Next(
                state,
                commands = listOf(
                    InstrumentSearchCommand.SearchInstruments(""),
                    InstrumentSearchCommand.ListenAccounts
                )
            )

            is InstrumentSearchEvent.OnSearchCompleted -> {
                // Results replace both lists and the MT5 flag; searchText is not touched here.
                Next(
                    state = state.copy(
                        previousFound = msg.previousFound,
                        found = msg.found,
                        mt5FeaturesDisabled = msg.mt5FeaturesDisabled,
                    )
                )
            }

            is InstrumentSearchEvent.OnToggleFavoriteFail -> {
                // A failed toggle only shows the message; the analytics observer logs the same
                // event separately.
                Next(state, effect = InstrumentSearchEffect.ShowToast(msg.message))
            }

            is InstrumentSearchEvent.PrimaryAccountChanged -> {
                Next(state = state.copy(mt5FeaturesDisabled = msg.mt5FeaturesDisabled))
            }

            is InstrumentSearchUiEvent.SetSearchText -> Next(
                state = state.copy(searchText = msg.searchText),
                command = InstrumentSearchCommand.SearchInstruments(msg.searchText)
            )

            is InstrumentSearchUiEvent.InstrumentClicked -> Next(
                state,
                command = InstrumentSearchCommand.AddPreviousInstrument(
                    state.searchText,
                    msg.instrument.ticker
                ),
                effect = InstrumentSearchEffect.NavigateToInstrumentScreen(msg.instrument)
            )

            is InstrumentSearchUiEvent.InstrumentFavouriteClicked -> {
                // With MT5 features off, no toggle is sent and the MT5-required sheet opens
                // instead. The flag comes from PrimaryAccountChanged or OnSearchCompleted.
                if (state.mt5FeaturesDisabled) {
                    Next(state, effect = InstrumentSearchEffect.NavigateToMt4Trading)
                } else {
                    Next(
                        state,
                        command = InstrumentSearchCommand.ToggleInstrumentFavourite(
                            msg.instrument.symbol,
                            state.previousFound,
                            state.found
                        )
                    )
                }
            }

            InstrumentSearchUiEvent.CloseClicked -> Next(
                state,
                effect = InstrumentSearchEffect.NavigateBack
            )

            // Nothing changes here; the event matters only to the analytics observer, which tracks
            // it as screen_view.
            InstrumentSearchUiEvent.ScreenShown -> {
                Next(state)
            }
        }
    }
}
