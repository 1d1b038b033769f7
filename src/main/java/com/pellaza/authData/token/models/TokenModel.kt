/*
 * Holds a token response with access and refresh tokens, readable by both Gson and
 * kotlinx.serialization through the paired name annotations, and lazily pulls expiry and issue
 * times from the access token's JWT payload. Parsing splits the token, Base64url-decodes the
 * middle segment, parses it as JSON and reads the "exp" and "iat" second timestamps. toString
 * masks both tokens to their first and last five characters.
 */
package com.pellaza.authData.token.models

import android.util.Base64
import com.pellaza.archBase.log.FbsLog
import com.pellaza.coreNetwork.di.CoreNetworkModule
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import java.nio.charset.Charset
import java.util.Date

@Serializable
data class TokenModel(
    @SerializedName("access_token")
    @SerialName("access_token")
    val accessToken: String = "",
    @SerializedName("token_type")
    @SerialName("token_type")
    val tokenType: String = "",
    @SerializedName("expires_in")
    @SerialName("expires_in")
    val expiresIn: Long = 0L,
    @SerializedName("refresh_token")
    @SerialName("refresh_token")
    val refreshToken: String = "",
    @SerializedName("user_id")
    @SerialName("user_id")
    val userId: Long = 0L,
) {
    /**
     * Computed once, on first access; any exception from a parse step becomes null, and the
     * default empty token fails quietly because it splits into one part.
     */
    val parsedAccessToken: AccessToken? by lazy {
        runCatching { parseAccessToken() }
            .onFailure { error -> if (accessToken.isNotEmpty()) FbsLog.error("TokenModel", error) { "Could not parse JWT token" } }
            .getOrNull()
    }

    private fun parseAccessToken(): AccessToken {
        val parts = accessToken.split('.')
        // For "a.b.c" this gives three parts; only the middle payload is read, and the signature
        // is never checked.
        check(parts.size == 3) { "The token was expected to have 3 parts, but got ${parts.size}" }
        val jsonObject = parseJson(base64Decode(parts[1]))
        return AccessToken(
            expirationTime = getDate(jsonObject, "exp") ?: error("No field exp in AccessToken"),
            creationTime = getDate(jsonObject, "iat")
        )
    }

    // JWT timestamps are in seconds since the epoch
    private fun getDate(jsonObject: JsonObject, key: String): Date? {
        // For example, a value of 1000 seconds becomes Date(1000000) milliseconds; a non-numeric
        // value throws, which the lazy block turns into null.
        return jsonObject[key]?.jsonPrimitive?.long?.let { timestampSeconds -> Date(timestampSeconds * 1000) }
    }

    private fun base64Decode(string: String): String =
        runCatching { Base64.decode(string, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING).toString(Charset.defaultCharset()) }
            .getOrNull() ?: error("Received bytes didn't correspond to a valid Base64 encoded string.")

    private fun parseJson(json: String): JsonObject =
        CoreNetworkModule.json.decodeFromString(JsonObject.serializer(), json)

    override fun toString(): String =
        "TokenModel(accessToken=${accessToken.take(5)}…${accessToken.takeLast(5)}, " +
            "tokenType=$tokenType, expiresIn=$expiresIn, " +
            "expiresAt=${parsedAccessToken?.expirationTime}, " +
            "refreshToken=${refreshToken.take(5)}…${refreshToken.takeLast(5)})"

    /**
     * creationTime is null when the payload has no "iat" field.
     */
    class AccessToken(val expirationTime: Date, val creationTime: Date?)
}
