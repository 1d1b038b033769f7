/*
 * Maps the lowercase snake_case swap type strings from serialized data to enum constants, one
 * constant for each listed name.
 */
package com.dorledor.data.markets.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class SwapType {
    UNKNOWN,
    @SerialName("disabled")
    DISABLED,
    @SerialName("by_points")
    BY_POINTS,
    @SerialName("by_symbol_currency")
    BY_SYMBOL_CURRENCY,
    @SerialName("by_margin_currency")
    BY_MARGIN_CURRENCY,
    @SerialName("by_group_currency")
    BY_GROUP_CURRENCY,
    /**
     * The serialized text is "by_interest_current", which differs from the constant name's
     * wording.
     */
    @SerialName("by_interest_current")
    BY_INTEREST_CURRENT,
    @SerialName("by_interest_open")
    BY_INTEREST_OPEN,
    @SerialName("reopen_by_close_price")
    REOPEN_BY_CLOSE_PRICE,
    @SerialName("reopen_by_bid")
    REOPEN_BY_BID,
    @SerialName("by_profit_currency")
    BY_PROFIT_CURRENCY
}
