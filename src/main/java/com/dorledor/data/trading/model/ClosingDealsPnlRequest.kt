/*
 * Holds a login, server type and time range; no field has a default, so decoding requires all
 * four, though bounds may be null.
 */
package com.dorledor.data.trading.model

import com.pellaza.coreNetwork.serialization.DateRfc
import kotlinx.serialization.Serializable

@Serializable
data class ClosingDealsPnlRequest(
    val login: Long,
    val serverType: String,
    @Serializable(with = DateRfc.DateSerializer::class) val timeFrom: DateRfc?,
    @Serializable(with = DateRfc.DateSerializer::class) val timeTo: DateRfc?
)
