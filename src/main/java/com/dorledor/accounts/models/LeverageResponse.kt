/*
 * Leverage settings response with no default values, so decoding needs every field present.
 */
package com.dorledor.accounts.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key availables fills availableLeverages, and its object keys are parsed as Long.
 */
@Serializable
data class LeverageResponse(
    val current: Long,
    val isAvailableChange: Boolean,
    val max: Long,
    val nextChangeTime: String,
    @SerialName("availables")
    val availableLeverages: Map<Long, String>
)
