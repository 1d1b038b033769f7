package com.dorledor.data.financial.metrics

import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentResponse
import kotlinx.coroutines.flow.StateFlow

internal class AccountCache(
    val accountId: Long,
) {
    /**
     * Both fields stay null until assigned, so readers must handle the unset case.
     */
    var openPositions: StateFlow<OpenPositionsInfo>? = null
    var instrumentsBySymbol: Map<InstrumentSymbol, InstrumentResponse?>? = null
}
