package com.dorledor.data.trading.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import trading.BackendCommonTradingApiPublic

/**
 * Each serial name equals its constant name, so JSON strings and Kotlin names stay
 * interchangeable.
 */
@Serializable
enum class OrderTypeResponse {
    @SerialName("ORDER_TYPE_BUY")
    ORDER_TYPE_BUY,

    @SerialName("ORDER_TYPE_SELL")
    ORDER_TYPE_SELL,

    @SerialName("ORDER_TYPE_BUY_LIMIT")
    ORDER_TYPE_BUY_LIMIT,

    @SerialName("ORDER_TYPE_SELL_LIMIT")
    ORDER_TYPE_SELL_LIMIT,

    @SerialName("ORDER_TYPE_BUY_STOP")
    ORDER_TYPE_BUY_STOP,

    @SerialName("ORDER_TYPE_SELL_STOP")
    ORDER_TYPE_SELL_STOP,

    @SerialName("ORDER_TYPE_BUY_STOP_LIMIT")
    ORDER_TYPE_BUY_STOP_LIMIT,

    @SerialName("ORDER_TYPE_SELL_STOP_LIMIT")
    ORDER_TYPE_SELL_STOP_LIMIT,

    @SerialName("ORDER_TYPE_CLOSE_BUY")
    ORDER_TYPE_CLOSE_BUY,

    @SerialName("")
    UNRECOGNIZED;

    internal companion object {
        // Maps the backend order type by constant name; anything unmatched becomes UNRECOGNIZED
        fun fromOrderType(orderType: BackendCommonTradingApiPublic.OrderType): OrderTypeResponse {
            // Matching is by exact constant name, so renaming an entry here silently turns that
            // backend type into UNRECOGNIZED.
            return values().firstOrNull { it.name == orderType.name } ?: UNRECOGNIZED
        }
    }
}
