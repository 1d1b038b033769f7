/*
 * Serializable file payload whose extension defaults to "png" when omitted.
 */
package com.pellaza.coreNetwork

import kotlinx.serialization.Serializable

@Serializable
data class FileData(
    val fileContent: String?,
    val extension: String = "png",
)
