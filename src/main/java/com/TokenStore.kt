/*
 * Persists auth tokens as JSON through EncryptedTokenStorage and keeps related markers in a
 * PreferenceStore. saveTokens encodes the token and stores it, retrying while the key is
 * unavailable. On success it writes the markers, and it reports failures, retries or unchanged
 * tokens to Analytics. clearAll removes the stored token, clears the caches and deletes the same
 * preference keys. Factory builds a fresh instance from providers on each call.
 */
package com

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class TokenStore(
    val storage: PreferenceStore,
    val api: EncryptedTokenStorage,
    val logger: DebugLogger,
    serializer: Json,
) {
    val dispatcher = Logger2.withTag("TokenStorage")
    val json = Json(serializer, SerializerFactory())

    /**
     * Logs a shortened description of a parse failure. The token JSON is passed through
     * StringSummarizer instead of being echoed in the exception text.
     */
    fun logParseError(e: IllegalArgumentException, tokenJson: String?) {
        val message = e.message.orEmpty()

        // Drops everything from "JSON input:" onward. For example, "Unexpected JSON token at
        // offset 5\nJSON input: {..." is cut to "Unexpected JSON token at offset 5\n".
        val i = message.indexOf("JSON input:")
        val s = if (i != -1) {
            message.substring(0, i)
        } else {
            message
        }
        // A null message becomes an empty string, which still yields one empty line, so first()
        // does not throw.
        val firstLine = s.lineSequence().first().trim()

        val details = buildString {
            append(e.javaClass.simpleName)
            append(": ")
            append(firstLine)
            append(", tokenJson=")
            append(StringSummarizer.summarize(tokenJson))
        }
        logger.logRestoreFailure(
            operation = "parse",
            exceptionDetails = details,
        )
        dispatcher.log { "Token parse failed: ${e.javaClass.simpleName}" }
    }

    fun clearAll() {
        api.preferences.remove(api.tokenKey, true)
        api.caches.forEach { it.clear() }
        storage.remove("98da86abb5cd4255", false)
        storage.remove("e4b1a9f7c23d8a10", false)
        storage.remove("9q3n7a2b5d8f8c64", false)
        storage.remove("c17d4e0ba9382f56", false)
    }

    /**
     * Saves newToken, which may be null and is then encoded as JSON null. It then decides whether
     * to report, even when the save succeeded.
     */
    fun saveTokens(
        existingToken: AuthToken?,
        newToken: AuthToken?,
        refreshToken: String,
    ) {
        var failure: Outcome.Failure<*>? = null
        var exception: Exception? = null
        var attemptCounter = 0
        try {
            val tokenJson = json.encodeToString(AuthToken.serializer().nullable, newToken)
            var lastError: Outcome.Failure<*>?
            // Retry while the key is temporarily unavailable
            do {
                attemptCounter++
                lastError = api.store(tokenJson) as? Outcome.Failure<*>
                // failure always holds the last attempt's result, so it is null again when a retry
                // succeeds.
                failure = lastError
            } while (lastError != null
                && lastError.reason == KeyInvalidationReason.KEY_UNAVAILABLE
                && attemptCounter < 3)
            // Example: two KEY_UNAVAILABLE failures, then a success, leave attemptCounter at 3 and
            // lastError null, so the markers are written.
            if (lastError == null) {
                storage.putString("98da86abb5cd4255", SaveMarker.create(), false)
                storage.putBoolean(false, false, "9q3n7a2b5d8f8c64")
                storage.remove("c17d4e0ba9382f56", false)
                dispatcher.log { "Tokens saved" }
            }
        } catch (e: Exception) {
            // This also catches encoding errors, in which case attemptCounter stays 0.
            exception = e
        }

        val hasStoreError = failure != null || exception != null
        // In the example above, the save succeeded but attemptCounter is 3, so the report is still
        // sent.
        val retriedOrUnchanged = attemptCounter > 1 || existingToken == newToken
        // A thrown exception takes precedence over the cause carried by the store failure.
        val cause: Throwable? = exception ?: failure?.cause
        if (hasStoreError || retriedOrUnchanged) {
            dispatcher.log { "Token store failed: reason=${failure?.reason}, exception=$exception" }
            Analytics.report(
                exception = PluginExceptions.Failure(
                    message = "Token store failed",
                    cause = cause
                ),
                metadata = TokenFailureReport(
                    refreshToken,
                    failure,
                    cause,
                    existingToken,
                    newToken,
                    attemptCounter,
                    hasStoreError
                )
            )
        }
    }

    class Factory(
        val storageProvider: Provider<PreferenceStore>,
        val apiProvider: Provider<EncryptedTokenStorage>,
        val loggerProvider: Provider<DebugLogger>,
        val serializerProvider: Provider<Json>,
    ): Provider<TokenStore> {
        /**
         * Resolves every provider on each call, so each invocation builds a new TokenStore.
         */
        override fun invoke(): TokenStore {
            return TokenStore(
                storageProvider(),
                apiProvider(),
                loggerProvider(),
                serializerProvider()
            )
        }
    }
}
