/*
 * Serializable wrapper for a folder list, which decodes as empty when the field is absent.
 */
package com.dorledor.data.markets.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class FolderListResponse(
    val folders: List<InstrumentFolderResponse> = emptyList(),
)
