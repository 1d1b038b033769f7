/*
 * The newest bar and, when one exists, the bar before it.
 */
package com.dorledor.utils.tradingView.models

import kotlinx.serialization.Serializable

@Serializable
data class TradingViewLastCandles(
    val nextToLast: TradingViewCandleData?,
    val last: TradingViewCandleData
)
