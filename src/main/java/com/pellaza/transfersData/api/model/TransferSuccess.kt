/*
 * Serializable result of a successful transfer, carrying only the operation identifier.
 */
package com.pellaza.transfersData.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class TransferSuccess(
    val operationId: Long,
)
