/*
 * Serializable folder record; each field has a default, so it may be omitted from input.
 */
package com

import kotlinx.serialization.Serializable

@Serializable
data class FolderResponse(
    val id: FolderId = FolderId(""),
    val name: String = "",
    val symbols: List<Symbol>? = emptyList()
)
