/*
 * Protobuf-serializable candle list and long offset, defaulting to empty and zero.
 */
package com

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class CandleChartHistory(
    @ProtoNumber(1) val list: List<Candle> = listOf(),
    @ProtoNumber(2) val nextOffsetMs: Long = 0,
)
