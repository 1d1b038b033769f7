/*
 * Request body for closing one position; volume uses BigDecimalSerializer because
 * kotlinx.serialization has no built-in BigDecimal support.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal

@Serializable
data class ClosePositionRequest(
    val position: Long,
    val uuid: String,
    val login: Long,
    val serverType: String,
    val symbol: String,
    val type: Int,
    @Serializable(with = BigDecimalSerializer::class)
    val volume: BigDecimal
)
