/*
 * Serializable folder entry whose id and name decode as empty strings when missing.
 */
package com.dorledor.data.markets.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class InstrumentFolderResponse(
    val id: String = "",
    val name: String = "",
)
