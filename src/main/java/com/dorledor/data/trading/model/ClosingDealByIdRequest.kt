/*
 * Request body naming one deal by id, for a login and server type.
 */
package com.dorledor.data.trading.model

import kotlinx.serialization.Serializable

@Serializable
data class ClosingDealByIdRequest(
    val login: Long,
    val serverType: String,
    val dealId: Long
)
