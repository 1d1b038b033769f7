/*
 * Serializable session open and close times; a missing key decodes to a default-constructed
 * DateRfc.
 */
package com.dorledor.data.markets.model

import com.pellaza.coreNetwork.serialization.DateRfc
import kotlinx.serialization.Serializable

@Serializable
data class TradingSession(
    val open: DateRfc = DateRfc(),
    val close: DateRfc = DateRfc()
)
