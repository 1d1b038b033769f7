package com.dorledor.data.markets.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How an instrument's margin is computed; an unknown wire name decodes to UNKNOWN (the response's
 * default, as the JSON reader coerces unknown values).
 */
@Serializable
enum class CalculationMode {
    UNKNOWN,
    @SerialName("forex")
    FOREX,
    @SerialName("cfd")
    CFD,
    @SerialName("cfd_leverage")
    CFD_LEVERAGE,
}
