/*
 * Models the JSON reply to a close-all-positions call: an account-level status plus per-position
 * results, with each "status_code" field decoded through OrderXStatusCodeSerializer into
 * OrderXStatusCode.
 */
package com.dorledor.data.trading.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CloseAllPositionsResponse(
    val login: Long,
    val serverType: String,
    val status: String,
    @SerialName("status_code")
    @Serializable(with = OrderXStatusCodeSerializer::class)
    val orderXStatusCode: OrderXStatusCode,
    val entities: List<CloseAllPositionsResponseEntity>
) {
    /**
     * One result per position in entities, identified by id and uuid, carrying its own status
     * alongside the response-level one.
     */
    @Serializable
    data class CloseAllPositionsResponseEntity(
        val id: Long,
        val uuid: String,
        val status: String,
        @SerialName("status_code")
        @Serializable(with = OrderXStatusCodeSerializer::class)
        val orderXStatusCode: OrderXStatusCode
    )
}
