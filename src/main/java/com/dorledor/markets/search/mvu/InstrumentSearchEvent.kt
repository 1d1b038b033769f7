/*
 * Declares the startup, account, search-result and favourite-failure events. OnSearchCompleted is
 * typed as a UI event, so it falls under both sealed interfaces.
 */
package com.dorledor.markets.search.mvu

import kotlinx.collections.immutable.ImmutableList

internal sealed interface InstrumentSearchEvent {

    data object Init: InstrumentSearchEvent

    data class PrimaryAccountChanged(val mt5FeaturesDisabled: Boolean) : InstrumentSearchEvent

    data class OnSearchCompleted(
        val previousFound: ImmutableList<InstrumentSearchState.FoundInstrument>,
        val found: ImmutableList<InstrumentSearchState.FoundInstrument>,
        val mt5FeaturesDisabled: Boolean
    ) : InstrumentSearchUiEvent

    data class OnToggleFavoriteFail(val message: String) : InstrumentSearchEvent

}
