/*
 * Old favorites list request body; serializes the account id under account_id.
 */
package com.dorledor.data.markets.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FavoriteInstrumentListRequestOld(
    @SerialName("account_id") val accountId: Long
)
