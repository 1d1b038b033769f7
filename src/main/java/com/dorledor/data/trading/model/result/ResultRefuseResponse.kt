/*
 * Serializable refusal result for one instrument symbol, identified by a uuid string.
 */
package com.dorledor.data.trading.model.result

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * The numeric code is read from the JSON key "resultRetcode", and the volume is a BigDecimal
 * decoded through BigDecimalSerializer.
 */
@Serializable
data class ResultRefuseResponse(
    val uuid: String,
    @SerialName("resultRetcode") val resultCode: Long,
    val symbol: InstrumentSymbol,
    @Serializable(with = BigDecimalSerializer::class) val volume: BigDecimal,
)
