/*
 * Holds one decoded page of operation history: its transactions, an item count, a page amount and
 * a logo URL. None of these fields has a default, so all of them must be present when decoding.
 */
package com.dorledor.data.transactions.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransactionListResponse(
    @SerialName("items") val items: List<TransactionResponse>,
    @SerialName("itemsCount") val itemsCount: Int,
    @SerialName("pageAmount") val pageAmount: Int,
    @SerialName("logoUrl") val logoUrl: String
)
