/*
 * Gson field mapping for one error entry, reading key, message and translated message from error,
 * message and tMessage.
 */
package com.pellaza.coreNetwork.error

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("error")
    val key: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("tMessage")
    val translatedMessage: String = "",
)
