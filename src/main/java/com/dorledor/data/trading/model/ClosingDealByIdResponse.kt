/*
 * One closing deal; isSynchronized is false when the field is absent.
 */
package com.dorledor.data.trading.model

import kotlinx.serialization.Serializable

@Serializable
data class ClosingDealByIdResponse(
    val closingDeal: ClosingDealById,
    val isSynchronized: Boolean = false
)
