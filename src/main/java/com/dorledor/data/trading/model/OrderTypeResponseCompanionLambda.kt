/*
 * Defines the serializable order types, each written under its own constant name and UNRECOGNIZED
 * under an empty string, and converts backend order types into them by matching constant names.
 * The value property follows declaration order, so ORDER_TYPE_SELL_LIMIT gives 3 and reordering
 * entries changes every value after the move. UNRECOGNIZED alone gives -1.
 */
package com.dorledor.data.trading.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import trading.BackendCommonTradingApiPublic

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

    /** The number of trading.OrderType, -1 for UNRECOGNIZED. */
    val value: Int get() = if (this == UNRECOGNIZED) -1 else ordinal

    /**
     * Only the plain, limit, stop and stop-limit variants count on either side, so
     * ORDER_TYPE_CLOSE_BUY and UNRECOGNIZED make both isSell and isBuy false.
     */
    fun isSell(): Boolean = this == ORDER_TYPE_SELL || this == ORDER_TYPE_SELL_LIMIT || this == ORDER_TYPE_SELL_STOP || this == ORDER_TYPE_SELL_STOP_LIMIT

    fun isBuy(): Boolean = this == ORDER_TYPE_BUY || this == ORDER_TYPE_BUY_LIMIT || this == ORDER_TYPE_BUY_STOP || this == ORDER_TYPE_BUY_STOP_LIMIT

    internal companion object {
        val BUY get() = ORDER_TYPE_BUY
        val SELL get() = ORDER_TYPE_SELL
        val BUY_LIMIT get() = ORDER_TYPE_BUY_LIMIT
        val SELL_LIMIT get() = ORDER_TYPE_SELL_LIMIT
        val BUY_STOP get() = ORDER_TYPE_BUY_STOP
        val SELL_STOP get() = ORDER_TYPE_SELL_STOP

        // Maps the backend order type by constant name; anything unmatched becomes UNRECOGNIZED
        fun fromOrderType(orderType: BackendCommonTradingApiPublic.OrderType): OrderTypeResponse {
            // A backend ORDER_TYPE_SELL_STOP finds the entry with the same spelling, so a rename
            // on either side silently turns that type into UNRECOGNIZED.
            return values().firstOrNull { it.name == orderType.name } ?: UNRECOGNIZED
        }
    }
}
