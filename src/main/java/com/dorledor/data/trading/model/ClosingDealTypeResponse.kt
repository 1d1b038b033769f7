/*
 * BUY and SELL decode from their CLOSING_DEAL_TYPE_ wire names; CLOSING_DEAL_TYPE_OTHER decodes by
 * its own name.
 */
package com.dorledor.data.trading.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClosingDealTypeResponse {
    @SerialName("CLOSING_DEAL_TYPE_BUY")
    BUY,

    @SerialName("CLOSING_DEAL_TYPE_SELL")
    SELL,

    CLOSING_DEAL_TYPE_OTHER
}
