/*
 * Serializable pair of a position's uuid and numeric id.
 */
package com.dorledor.data.trading.model.result

import kotlinx.serialization.Serializable

@Serializable
data class ResultEntityRequest(
    val uuid: String,
    val id: Long
)
