/*
 * Favorites list payload; a missing symbols key decodes to an empty list.
 */
package com.dorledor.data.markets.model

import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.Serializable

@Serializable
class FavoriteInstrumentListResponse(val symbols: List<InstrumentSymbol> = emptyList())
