package com.pellaza.archBase.network

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so the Kotlin defaults apply only when the class is
 * constructed directly.
 */
internal data class RawMapException(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("httpStatus")
    val httpStatus: Int = 0,
    @SerializedName("errors")
    val errors: JsonObject,
    @SerializedName("mnemonicCode")
    val mnemonicCode: String = ""
)
