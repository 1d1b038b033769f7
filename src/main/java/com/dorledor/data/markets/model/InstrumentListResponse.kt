/*
 * Serializable instrument list payload; missing keys decode as an empty list and zero.
 */
package com.dorledor.data.markets.model

import kotlinx.serialization.Serializable

@Serializable
data class InstrumentListResponse(
    val instruments: List<InstrumentResponse> = emptyList(),
    val updatedAt: Long = 0
)
