/*
 * Turns an HTTP error body into a CoreNetworkError by parsing it as JSON and branching on which
 * top-level key holds an object: mapException yields a ValidationError, exception yields a
 * LogicError, and any other object yields an UnknownError with the status and raw text. Both
 * payload paths share one lazily built Gson, and malformed JSON comes back as a GeneralError
 * instead of being thrown.
 */
package com.pellaza.coreNetwork.error

import com.pellaza.archBase.network.INetworkErrorParser
import com.pellaza.archBase.network.NetworkError
import com.pellaza.archBase.network.RawMapException
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import okhttp3.ResponseBody

internal object ErrorParser : INetworkErrorParser {
    /**
     * Created on first use and reused for every later parse.
     */
    private val gsonLazy = lazy { Gson() }

    override fun parseErrorResponse(body: ResponseBody?, httpStatus: Int): NetworkError {
        return try {
            // Reads the whole body as text; a null body is treated as empty.
            val errorBody = body?.string().orEmpty()
            // Arrays, primitives and JSON null yield null here and fall to the bare UnknownError,
            // which drops the status and text.
            val jsonObject = JsonParser.parseString(errorBody).takeIf { it.isJsonObject }?.asJsonObject

            if (jsonObject != null) {
                // mapException is checked first, so a body holding both keys as objects becomes a
                // ValidationError.
                if (jsonObject.get("mapException")?.isJsonObject == true) {
                    val mapExceptionObject = jsonObject.get("mapException").asJsonObject
                    val errorResponse = parseValidationError(mapExceptionObject)
                    CoreNetworkError.ValidationError(errorResponse)
                } else if (jsonObject.get("exception")?.isJsonObject == true) {
                    val logicErrorResponse = jsonObject.get("exception").asJsonObject
                    val result = gsonLazy.value.fromJson(logicErrorResponse, LogicErrorResponse::class.java)
                    CoreNetworkError.LogicError(result ?: LogicErrorResponse())
                } else {
                    CoreNetworkError.UnknownError(httpStatus, errorBody)
                }
            } else {
                CoreNetworkError.UnknownError()
            }
        } catch (e: JsonSyntaxException) {
            CoreNetworkError.GeneralError(e)
        }
    }

    private fun parseValidationError(jsonObject: JsonObject): ValidationErrorDto {
        val mapException = gsonLazy.value.fromJson(jsonObject, RawMapException::class.java)

        // Each errors key may hold an array or a single object, and both become a key-to-list
        // pair, so {"email": {...}} gives ("email", [one ErrorResponse]).
        val errorPairs = mapException.errors.entrySet().map {
            when (val errorList = it.value) {
                is JsonArray -> {
                    val errorResponseList = gsonLazy.value.fromJson(
                        errorList,
                        Array<ErrorResponse>::class.java,
                    ).toList()

                    it.key to errorResponseList
                }

                else -> {
                    val errorResponse = gsonLazy.value.fromJson(errorList, ErrorResponse::class.java)
                    it.key to listOf(errorResponse)
                }
            }
        }

        // A missing or unmatched mnemonic code maps to NONE.
        val mnemonicError = MnemonicError.entries.find { mnemonicError ->
            mnemonicError.stringValue == mapException.mnemonicCode
        } ?: MnemonicError.NONE

        return ValidationErrorDto(mapException.code, mapException.httpStatus, mnemonicError, errorPairs)
    }
}
