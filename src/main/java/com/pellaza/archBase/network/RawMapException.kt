package com.pellaza.archBase.network

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin gives the class a no-argument constructor; Gson builds it
 * through that, and a field missing from the body keeps its default.
 */
internal data class RawMapException(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("httpStatus")
    val httpStatus: Int = 0,
    @SerializedName("errors")
    val errors: JsonObject = JsonObject(),
    @SerializedName("mnemonicCode")
    val mnemonicCode: String = ""
)
