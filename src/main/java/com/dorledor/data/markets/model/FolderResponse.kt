/*
 * One folder of instrument symbols; absent fields take their defaults, and symbols may also decode
 * as null.
 */
package com.dorledor.data.markets.model

import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.Serializable

@Serializable
data class FolderResponse(
    val id: InstrumentFolderId = InstrumentFolderId(""),
    val name: String = "",
    val symbols: List<InstrumentSymbol>? = emptyList()
)
