/*
 * Decoded list of ClosingDealResponse items with two flags; absent fields default to an empty
 * list, false for synchronized and true for hasDeals.
 */
package com.dorledor.data.trading.model

import kotlinx.serialization.Serializable

@Serializable
data class ClosingDealsResponse(
    val deals: List<ClosingDealResponse> = emptyList(),
    val synchronized: Boolean = false,
    val hasDeals: Boolean = true
)
