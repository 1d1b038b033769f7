/*
 * Lists the work the update asks the command handler to do, each command carrying the values it
 * needs.
 */
package com.dorledor.markets.search.mvu

import kotlinx.collections.immutable.ImmutableList

internal sealed interface InstrumentSearchCommand {

    data object ListenAccounts : InstrumentSearchCommand

    data class SearchInstruments(val searchText: String) : InstrumentSearchCommand
    data class AddPreviousInstrument(val searchText: String, val ticker: String) : InstrumentSearchCommand
    /**
     * Carries the symbol plus both result lists, taken from state at the moment the favourite was
     * clicked.
     */
    data class ToggleInstrumentFavourite(
        val symbol: String,
        val previousFound: ImmutableList<InstrumentSearchState.FoundInstrument>,
        val found: ImmutableList<InstrumentSearchState.FoundInstrument>
    ) : InstrumentSearchCommand
}
