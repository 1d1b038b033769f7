/*
 * Serializable domain and location strings; the defaults let a missing field still decode.
 */
package com.pellaza.serviceData.api.models

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DomainResponse(
    val domain: String = "",
    val location: String = "",
) {
    companion object
}
