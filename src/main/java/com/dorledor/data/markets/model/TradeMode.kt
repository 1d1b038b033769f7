/*
 * Maps lowercase serialized trade mode strings such as "close_only" to enum constants.
 */
package com.dorledor.data.markets.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class TradeMode {
    @SerialName("full")
    FULL,

    @SerialName("disabled")
    DISABLED,

    @SerialName("close_only")
    CLOSE_ONLY,

    @SerialName("long_only")
    LONG_ONLY,

    @SerialName("short_only")
    SHORT_ONLY,

    UNSPECIFIED
}
