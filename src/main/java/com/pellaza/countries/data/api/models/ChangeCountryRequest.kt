/*
 * Serializable request body naming a country, with attached files that default to an empty list.
 */
package com.pellaza.countries.data.api.models

import com.pellaza.coreNetwork.FileData
import kotlinx.serialization.Serializable

@Serializable
data class ChangeCountryRequest(
    val files: List<FileData> = emptyList(),
    val country: String,
)
