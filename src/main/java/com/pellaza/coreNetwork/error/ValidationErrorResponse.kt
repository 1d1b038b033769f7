/*
 * Gson mapping of a validation body whose errors stay raw JSON, since each key may hold an array
 * or a single entry.
 */
package com.pellaza.coreNetwork.error

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

internal data class ValidationErrorResponse(
    @SerializedName("code")
    private var gRPCErrorCode: Int,

    @SerializedName("httpStatus")
    private var httpStatus: Int,

    @SerializedName("errors")
    private var errorList: JsonObject,
)
