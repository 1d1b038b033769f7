package com.dorledor.userData.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The extras as they come over the wire, told apart by their "type"; CreateAccountExtrasSerializer
 * turns them into UserResponse.Extras.
 */
@Serializable
sealed class ExtrasResponse {
    @Serializable
    @SerialName("link")
    data class Link(val href: String = "", val message: String = "", val parameters: Map<String, String> = emptyMap()) : ExtrasResponse()

    @Serializable
    @SerialName("error")
    data class Error(
        val message: String = "",
        val errorMessage: String = "",
        val media: MediaResponse? = null,
        val parameters: Map<String, String> = emptyMap(),
    ) : ExtrasResponse()

    @Serializable
    @SerialName("warning")
    data class Warning(val message: String = "", val parameters: Map<String, String> = emptyMap()) : ExtrasResponse()
}

@Serializable
data class MediaResponse(val url: String = "", val type: String = "")

/**
 * A picture or animation that an error shows.
 */
data class Media(val url: String, val type: String)

fun MediaResponse.toMediaEntity(): Media? = url.takeIf { it.isNotEmpty() }?.let { Media(it, type) }
