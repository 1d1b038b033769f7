/*
 * Serializable request pairing an instrument symbol with an account id, plus a fixed folder id.
 */
package com.dorledor.data.markets.model

import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ModifyInstrumentInFavoriteRequest(
    val symbol: InstrumentSymbol,
    @SerialName("account_id") val accountId: Long,
) {
    /**
     * Declared in the body rather than the constructor, so callers cannot pass it and every
     * instance holds the same value.
     */
    @SerialName("folder_id")
    val folderId: String = "favorites"
}
