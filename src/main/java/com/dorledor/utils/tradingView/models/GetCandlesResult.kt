/*
 * Holds one batch of candles and a flag saying whether more data exists.
 */
package com.dorledor.utils.tradingView.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class GetCandlesResult(
    @SerializedName("candles") val candles: List<TradingViewCandleData> = emptyList(),
    @SerializedName("hasMoreData") val hasMoreData: Boolean = false
)
