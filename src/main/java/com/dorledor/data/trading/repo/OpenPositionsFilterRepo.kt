package com.dorledor.data.trading.repo

import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Callers read and set the symbols of the open-positions filter, which start as an empty list.
 */
class OpenPositionsFilterRepo {

    private val mutableSymbols = MutableStateFlow<List<InstrumentSymbol>>(emptyList())

    val symbols: MutableStateFlow<List<InstrumentSymbol>> = mutableSymbols

}
