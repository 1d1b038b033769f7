package com.dorledor.data.trading.model

import kotlinx.serialization.Serializable

/**
 * Removes a pending order; the type is the order's own type number.
 */
@Serializable
data class RemoveOrderRequest(
    val order: Long,
    val uuid: String,
    val login: Long,
    val serverType: String,
    val symbol: String,
    val type: Int
)
