/*
 * Lists the events the screen sends: shown, text change, favourite and row clicks, and close. Each
 * is also an InstrumentSearchEvent, so the update handles them directly.
 */
package com.dorledor.markets.search.mvu

internal sealed interface InstrumentSearchUiEvent : InstrumentSearchEvent {

    data object ScreenShown: InstrumentSearchUiEvent
    data class SetSearchText(val searchText: String) : InstrumentSearchUiEvent
    data class InstrumentFavouriteClicked(val instrument: InstrumentSearchState.FoundInstrument) : InstrumentSearchUiEvent
    data object CloseClicked : InstrumentSearchUiEvent
    data class InstrumentClicked(val instrument: InstrumentSearchState.FoundInstrument) : InstrumentSearchUiEvent

}
