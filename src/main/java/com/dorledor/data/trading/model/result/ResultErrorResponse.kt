/*
 * Serializable error result: an id, status text and a numeric code read from the JSON key
 * "status_code".
 */
package com.dorledor.data.trading.model.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResultErrorResponse(
    val id: Long,
    val status: String,
    @SerialName("status_code") val statusCode: Int
)
