/*
 * Version-check answer: a missing status deserializes as SUPPORTED, so only an explicit
 * UNSUPPORTED value reports UNSUPPORTED.
 */
package com.pellaza.serviceData.api.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CheckVersionResponse(
    val status: Status = Status.SUPPORTED,
) {
    @Serializable
    enum class Status {
        SUPPORTED,
        UNSUPPORTED,
    }
}
