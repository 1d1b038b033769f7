/*
 * Bundles the time frame, instrument symbol, and offset and limit window for one candle history
 * request.
 */
package com.dorledor.data.candlestick.repo.request

import com.dorledor.data.candlestick.models.TimeFrame
import com.dorledor.data.instruments.model.InstrumentSymbol

data class GetCandleHistoryRequest(
    val timeFrame: TimeFrame,
    val symbol: InstrumentSymbol,
    val offset: Long,
    val limit: Long
)
