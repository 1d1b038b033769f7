/*
 * Holds one date read through DateRfc.DateSerializer, its SessionTime list, and a holiday label
 * that may be omitted.
 */
package com.dorledor.data.markets.model

import androidx.annotation.Keep
import com.pellaza.coreNetwork.serialization.DateRfc
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TradeSession(
    @Serializable(with = DateRfc.DateSerializer::class)
    val date: DateRfc,
    val holiday: String = "",
    val sessions: List<SessionTime>,
)
