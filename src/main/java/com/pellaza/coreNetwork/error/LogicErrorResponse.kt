/*
 * Gson shape of the exception object; every field has a default, so ErrorParser can build an empty
 * one as its fallback.
 */
package com.pellaza.coreNetwork.error

import com.google.gson.annotations.SerializedName

data class LogicErrorResponse(
    @SerializedName("code")
    val gRPCErrorCode: Int = 0,
    @SerializedName("httpStatus")
    val httpStatus: Int = 0,
    @SerializedName("error")
    val errorResponse: ErrorResponse = ErrorResponse(),
)
