/*
 * Models one candle: a time value, open, high, low and close prices, and an optional ask price
 * that defaults to null.
 */
package com.dorledor.utils.tradingView.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TradingViewCandleData(
    @SerializedName("time") val time: Long,
    @SerializedName("low") val low: Double,
    @SerializedName("high") val high: Double,
    @SerializedName("open") val open: Double,
    @SerializedName("close") val close: Double,
    @SerializedName("ask") val ask: Double? = null
)
