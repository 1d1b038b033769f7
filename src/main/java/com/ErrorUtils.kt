/*
 * Holds shared HTTP client setup and error-text helpers for API calls. installDefaults wires
 * plugins onto a client, and createKtorfit builds the service layer over that client. The message
 * helpers take an ApiError and flatten its causes into newline-joined text, returning an empty
 * string or null when nothing usable is found. messageAndDelay pairs a validation message with a
 * retry wait taken from the "nextAttemptAt" cause.
 */
package com

import de.jensklingenberg.ktorfit.Ktorfit
import io.sentry.ktorClient.SentryKtorClientPlugin
import kotlin.Pair
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

fun HttpClientConfig<*>.installDefaults(
    jsonFormat: Json? = null,
    logging: Boolean,
    installExtras: Boolean = false,
    sanitizedHeader: String? = null,
    logger: Logger,
) {
    // Default 30-second limit per request; extendedTimeoutPlugin, installed after HttpTimeout, can
    // raise it for marked requests.
    val timeout = 30.seconds
    if (installExtras) {
        installClientExtras(defaultClientExtras())
    }
    // The JSON plugins are only added when a format is supplied, so a client without one sends
    // bodies unconverted.
    if (jsonFormat != null) {
        install(jsonRequestPlugin)
        install(ContentNegotiation) {
            json(jsonFormat)
        }
        install(jsonEnumFixPlugin)
    }
    install(HttpTimeout) {
        requestTimeoutMillis = timeout.inWholeMilliseconds
    }
    install(extendedTimeoutPlugin)
    if (logging) {
        install(Logging) {
            this.logger = logger
            if (sanitizedHeader != null) {
                // Masks the value of only the header whose name equals sanitizedHeader exactly.
                sanitizeHeader { it == sanitizedHeader }
            }
        }
    }
    install(SentryKtorClientPlugin) {
        captureFailedRequests = true
    }
}

/**
 * Separators are added only once the builder holds text, so messages "" then "a" give "a", not
 * "\na".
 */
fun joinMessages(details: List<ErrorDetail>): String = buildString {
    for (detail in details) {
        if (isNotEmpty()) {
            append('\n')
        }
        append(detail.message)
    }
}

fun createKtorfit(baseUrl: String, client: HttpClient): Ktorfit =
    Ktorfit.Builder()
        .baseUrl(baseUrl)
        .converterFactories(ApiConverterFactory())
        .httpClient(client)
        .build()

internal fun messageText(error: ApiError?): String = when (error) {
    is ApiError.NetworkError -> error.error.body.message
    is ApiError.ValidationFailure -> buildString {
        // Each cause's messages are joined, and causes are then separated by newlines; the field
        // names are dropped.
        for ((_, details) in error.error.causes) {
            if (isNotEmpty()) {
                append('\n')
            }
            append(joinMessages(details))
        }
    }
    else -> ""
}

internal fun messageOf(error: Throwable?): String {
    if (error is ApiError) {
        return messageText(error)
    }
    return error?.message ?: ""
}

internal fun messageOrDefault(default: String, t: Throwable): String {
    // Other throwables are wrapped as ApiError.Unexpected before lookup, and an empty result falls
    // back to default.
    val msg = messageOf(if (t is ApiError) t else ApiError.Unexpected(t))
    return msg.ifEmpty { default }
}

/** Joined values of the first cause named [criterion] (ignoring case), or null when it is blank or absent. */
internal fun ApiError.ValidationFailure.messageFor(criterion: String): String? {
    for ((field, details) in error.causes) {
        if (!field.equals(criterion, ignoreCase = true)) {
            continue
        }
        // Unlike fieldMessage, this joins each detail's value rather than its message.
        val text = buildString {
            for (detail in details) {
                if (isNotEmpty()) {
                    append('\n')
                }
                append(detail.value)
            }
        }
        if (!text.isBlank()) {
            return text
        }
        // Only the first matching cause is used; a blank one ends the search.
        break
    }
    return null
}

/** Joined messages of the first cause named [field] (ignoring case), or null when it is blank or absent. */
internal fun fieldMessage(error: ApiError?, field: String): String? {
    if (error is ApiError.ValidationFailure) {
        // Cause pairs are (field name, details), matched case-insensitively.
        val cause = error.error.causes.firstOrNull { it.first.equals(field, ignoreCase = true) } ?: return null
        val text = joinMessages(cause.second)
        if (text.isBlank()) {
            return null
        }
        return text
    }
    return null
}

internal fun ApiError.ValidationFailure.messageAndDelay(): Pair<String?, Duration> {
    val message = messageFor("message")
    // If nextAttemptAt is 5000 ms after now the wait is 5 s, a past time gives 0, and with no
    // cause it is 60 s.
    val delay = messageFor("nextAttemptAt")
        ?.let { (RfcDateTime(it).instant.timestamp - TimeProvider.now()).coerceAtLeast(0L).milliseconds }
        ?: 60.seconds
    return message to delay
}
