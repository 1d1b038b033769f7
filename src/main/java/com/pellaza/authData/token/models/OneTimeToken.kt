/*
 * Holds one token under the one_time_token JSON key for both Gson and kotlinx serialization,
 * defaulting to an empty string.
 */
package com.pellaza.authData.token.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OneTimeToken(
    @SerializedName("one_time_token")
    @SerialName("one_time_token")
    val token: String = ""
)
