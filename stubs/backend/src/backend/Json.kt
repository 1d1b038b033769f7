package backend

import java.math.BigDecimal
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// JSON helpers of the backend stand-in: reading request fields under the names the app sends,
// writing answers in the shapes of the app's response classes.

internal fun JsonObject?.str(vararg keys: String): String? = keys.firstNotNullOfOrNull { key ->
    (this?.get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
}

internal fun JsonObject?.long(vararg keys: String): Long? = str(*keys)?.toBigDecimalOrNull()?.toLong()

internal fun JsonObject?.dec(vararg keys: String): BigDecimal? = str(*keys)?.toBigDecimalOrNull()

internal fun JsonObject?.bool(vararg keys: String): Boolean? = str(*keys)?.let { it == "true" || it == "1" }

internal fun JsonObject?.obj(key: String): JsonObject? = this?.get(key) as? JsonObject

internal fun JsonObject?.arr(key: String): List<JsonElement> = (this?.get(key) as? JsonArray).orEmpty()

/** Any Kotlin value as JSON: decimals as plain strings (as the app's BigDecimalSerializer writes them). */
internal fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is BigDecimal -> JsonPrimitive(value.stripTrailingZeros().toPlainString())
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is String -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to json(v) })
    is Iterable<*> -> JsonArray(value.map(::json))
    else -> JsonPrimitive(value.toString())
}

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { (k, v) -> k to json(v) })

/** An error answer in the two shapes the app's ErrorParser reads ("exception" and "mapException"). */
internal class ApiError(val httpStatus: Int, val body: JsonObject) : Exception(body.toString())

internal fun logicError(httpStatus: Int, code: Int, key: String, message: String) = ApiError(
    httpStatus,
    obj("exception" to obj("code" to code, "httpStatus" to httpStatus, "error" to obj("error" to key, "message" to message, "tMessage" to message))),
)

internal fun validationError(field: String, message: String, mnemonicCode: String = "") = ApiError(
    422,
    obj(
        "mapException" to obj(
            "code" to 3, "httpStatus" to 422, "mnemonicCode" to mnemonicCode,
            "errors" to obj(field to listOf(obj("error" to "invalid", "message" to message, "tMessage" to message))),
        ),
    ),
)

internal fun notFound(what: String) = logicError(404, 5, "not_found", "$what not found")
