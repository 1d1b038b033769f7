/*
 * Wraps a list of Country items, and a missing items field decodes as an empty list.
 */
package com.pellaza.countries.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class CountriesResponse(
    val items: List<Country> = emptyList(),
)
