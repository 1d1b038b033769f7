/*
 * Serializable query built from a login, a serverType, an optional time window, an optional
 * prevDealId and a pageSize; no field has a default, so every value must be supplied.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.DateRfc
import kotlinx.serialization.Serializable

@Serializable
data class ClosingDealsRequest(
    val login: Long,
    val serverType: String,
    val timeFrom: DateRfc?,
    val timeTo: DateRfc?,
    val prevDealId: Long?,
    val pageSize: Int
)
