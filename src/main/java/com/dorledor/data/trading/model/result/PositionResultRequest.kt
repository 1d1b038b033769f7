/*
 * Serializable request body holding a server type, a numeric login and position entries.
 */
package com.dorledor.data.trading.model.result

import kotlinx.serialization.Serializable

@Serializable
data class PositionResultRequest(
    val serverType: String,
    val login: Long,
    val positions: List<ResultEntityRequest>,
)
