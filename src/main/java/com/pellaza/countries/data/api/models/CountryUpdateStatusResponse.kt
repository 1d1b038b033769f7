/*
 * Serializable status response pairing a requested country with the current one; every field is
 * nullable and defaults to null, so absent keys still decode.
 */
package com.pellaza.countries.data.api.models

import com.pellaza.coreNetwork.serialization.DateRfc
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryUpdateStatusResponse(
    val status: CountryStatus? = null,
    val updatedAt: DateRfc? = null,
    val requestedCountry: String? = null,
    val currentCountry: String? = null,
) {
    /**
     * Each constant decodes from the lowercase string named in its SerialName annotation.
     */
    @Serializable
    enum class CountryStatus {
        @SerialName("new")
        NEW,

        @SerialName("rejected")
        REJECTED,

        @SerialName("completed")
        COMPLETED,

        @SerialName("cancelled")
        CANCELLED,

        @SerialName("invalid")
        INVALID,
    }
}
