/*
 * One order for the chart, as a price and a type string; either may be null.
 */
package com.dorledor.utils.tradingView.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
public data class TradingViewOrder(
    @SerializedName("price")
    public val price: Double?,
    @SerializedName("type")
    public val type: String?
)
