package com.dorledor.data.trading.repo

import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Callers get a read-only StateFlow view of the symbols, which start as an empty list.
 */
class OpenPositionsFilterRepo {

    private val mutableSymbols = MutableStateFlow<List<InstrumentSymbol>>(emptyList())

    val symbols: StateFlow<List<InstrumentSymbol>> = mutableSymbols

}
