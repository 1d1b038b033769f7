package com.dorledor.data.markets.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How an instrument's margin is computed; an unknown wire name decodes to UNKNOWN (the response's
 * default, as the JSON reader coerces unknown values). FinancialMetricsManager picks its formulas by
 * position: forex, CFD, CFD with leverage, and UNKNOWN (unsupported) last.
 */
@Serializable
enum class CalculationMode {
    @SerialName("forex")
    FOREX,
    @SerialName("cfd")
    CFD,
    @SerialName("cfd_leverage")
    CFD_LEVERAGE,
    UNKNOWN,
}
