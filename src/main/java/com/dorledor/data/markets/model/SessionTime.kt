/*
 * Holds the open and close times of one session; both fields use DateRfc.DateSerializer for
 * encoding.
 */
package com.dorledor.data.markets.model

import androidx.annotation.Keep
import com.pellaza.coreNetwork.serialization.DateRfc
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SessionTime(
    @Serializable(DateRfc.DateSerializer::class)
    val open: DateRfc,
    @Serializable(DateRfc.DateSerializer::class)
    val close: DateRfc
)
