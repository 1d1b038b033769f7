/*
 * Wraps the order list under an orders key, for Gson or kotlinx.serialization.
 */
package com.dorledor.utils.tradingView.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
public data class TradingViewOrders(
    @SerializedName("orders")
    public val orders: List<TradingViewOrder>
)
