/*
 * Serializable request body carrying source account id, destination account id and amount, all as
 * Long.
 */
package com.pellaza.transfersData.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class TransferRequest(
    val fromAccountId: Long,
    val toAccountId: Long,
    val amount: Long,
)
