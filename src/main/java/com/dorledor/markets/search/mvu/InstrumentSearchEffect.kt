/*
 * Lists the one-off outcomes the update emits, toasts and navigation, which the effect handler
 * carries out outside the state.
 */
package com.dorledor.markets.search.mvu

internal sealed interface InstrumentSearchEffect {
    data class ShowToast(val message: String) : InstrumentSearchEffect
    data object NavigateBack : InstrumentSearchEffect
    data class NavigateToInstrumentScreen(val instrument: InstrumentSearchState.FoundInstrument) : InstrumentSearchEffect
    data object NavigateToMt4Trading : InstrumentSearchEffect
}
