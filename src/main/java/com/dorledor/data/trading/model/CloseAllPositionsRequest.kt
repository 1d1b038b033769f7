/*
 * Serializable body for closing several positions at once for one login and server type;
 * BigDecimalSerializer encodes each volume from its BigDecimal value.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import java.math.BigDecimal

import kotlinx.serialization.Serializable

@Serializable
data class CloseAllPositionsRequest(
    val login: Long,
    val serverType: String,
    val positions: List<Position>,
) {

    @Serializable
    data class Position(
        val id: Long,
        val symbol: String,
        @Serializable(with = BigDecimalSerializer::class)
        val volume: BigDecimal,
        val type: Int,
        val uuid: String,
    )
}
