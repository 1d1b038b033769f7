/*
 * Serializable folder list payload; missing keys decode as an empty list and zero.
 */
package com.dorledor.data.markets.model

import kotlinx.serialization.Serializable

@Serializable
data class FoldersListResponse(

    val folders: List<FolderResponse> = emptyList(),
    val updatedAt: Long = 0
)
