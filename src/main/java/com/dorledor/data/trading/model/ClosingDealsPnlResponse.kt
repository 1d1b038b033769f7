/*
 * Holds a decoded profit amount and a synchronized flag; the amount goes through
 * BigDecimalSerializer, and missing fields default to zero and false.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
data class ClosingDealsPnlResponse(
    @Serializable(BigDecimalSerializer::class)
    val profit: BigDecimal = BigDecimal.ZERO,
    val synchronized: Boolean = false
)
