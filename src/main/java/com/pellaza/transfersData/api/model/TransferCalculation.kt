/*
 * Holds a calculated transfer's exchange rate and amount, and absent JSON fields decode as zero.
 */
package com.pellaza.transfersData.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransferCalculation(
    @SerialName("exchangeRate")
    val exchangeRate: Double = 0.0,
    @SerialName("amount")
    val amount: Long = 0L,
)
