/*
 * Turns a JSON error body into a SealedError with Gson. parseResponse reads the text as a JSON
 * object and checks the mapException key before the exception key. It returns null for a null or
 * empty body, a JSON null, an object with neither key, or input that raises one of the two caught
 * exceptions. The map branch first reads the raw form into RawMapException, then normalises each
 * errors entry to a list of RequestError.
 */
package com.pellaza.archBase.network

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

@Deprecated("")
object ErrorResponseParser {

    private val gson: Gson by lazy { Gson() }

    // JSON keys
    private const val ERROR = "error"
    private const val EXCEPTION = "exception"
    private const val MAP_EXCEPTION = "mapException"

    /**
     * Returns the raw JsonElement under key, not a string; callers check has(key) first, so it is
     * not null where used.
     */
    private fun getBodyString(response: JsonObject, key : String) = response.get(key)

    private fun parseException(response: JsonObject): RequestException {
        val error = gson.fromJson(
            response,
            RequestException::class.java
        )

        // Falls back to an empty RequestException if Gson yields null.
        return error ?: RequestException()
    }

    private fun parseMapException(response: JsonObject): RequestMapException {
        val error = gson.fromJson(
            response,
            RawMapException::class.java
        )

        val errorsMap = mutableListOf<Pair<String, List<RequestError>>>()

        // An errors entry may be an array or a single object. For example,
        // {"email":[{…},{…}],"name":{…}} gives ("email", two errors) and ("name", one error), in
        // the JSON object's entry order.
        for ((entryName, entryValue) in error.errors.entrySet()) {
            errorsMap.add(if (entryValue is JsonArray) {
                Pair(
                    entryName,
                    gson.fromJson(entryValue, Array<RequestError>::class.java)
                        .toList()
                )
            } else {
                Pair(
                    entryName,
                    listOf(
                        gson.fromJson(
                            entryValue,
                            RequestError::class.java
                        )
                    )
                )
            })
        }

        return RequestMapException(
            error.code,
            error.httpStatus,
            error.mnemonicCode,
            errorsMap
        )
    }

    fun parseResponse(response: String?) : SealedError? = try {
        val obj = JsonParser.parseString(
            response ?: ""
        ).let { it.takeIf { it !is JsonNull } }
            ?.asJsonObject

        if (obj != null) {
            when {
                // mapException wins when both keys exist. A non-object value under either key
                // makes asJsonObject throw IllegalStateException, which the catch below turns into
                // null.
                obj.has(MAP_EXCEPTION) -> parseMapException(
                    getBodyString(obj, MAP_EXCEPTION).asJsonObject
                )

                obj.has(EXCEPTION) -> parseException(getBodyString(obj, EXCEPTION).asJsonObject)

                else -> null
            }
        } else null
    } catch (e: JsonSyntaxException) {
        null
    } catch (e: IllegalStateException) {
        null
    }
}
