/*
 * Turns network failures into display text and builds a Retrofit for one endpoint. The message
 * helpers send CoreNetworkError subtypes to extractCoreErrorMessage and join each validation
 * entry's ErrorResponse list through joinMessages. buildRetrofit asks the endpoint provider for
 * the stage's REST endpoint, then picks an OkHttpClient: a trust-all copy, an mTLS copy chosen by
 * index, or the shared client unchanged.
 */
package com.pellaza.coreNetwork

import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.error.ErrorResponse
import com.pellaza.coreNetwork.mtls.OkHttpTrustClient
import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.coreNetwork.staging.IStage
import dagger.Lazy
import io.grpc.StatusException
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Yields an empty string for null or for a throwable without a message.
 */
fun extractMessage(e: Throwable?): String {
    return when (e) {
        is CoreNetworkError -> {
            extractCoreErrorMessage(e)
        }
        else -> {
            e?.message ?: ""
        }
    }
}

/**
 * JvmName keeps this extension's static method from clashing with the top-level
 * extractMessage(Throwable?), which has the same JVM signature.
 */
@JvmName("extractMessageOf")
fun Throwable?.extractMessage(): String = extractMessage(this)

fun extractCoreErrorMessage(e: CoreNetworkError?): String {
    // Null and any other subtype fall to the empty-string branch.
    return when (e) {
        is CoreNetworkError.LogicError -> {
            e.error.errorResponse.translatedMessage
        }
        is CoreNetworkError.ValidationError -> {
            // Entries are separated by newlines, so entries with messages [a, b] and [c] give
            // "a\nb\nc".
            val message = StringBuilder()
            e.error.errorResponseList.forEach {
                val translatedMessage = joinMessages(it.second)
                if (message.isNotEmpty()) {
                    message.appendLine()
                }
                message.append(translatedMessage)
            }
            message.toString()
        }
        is CoreNetworkError.GeneralError -> {
            // Only a StatusException cause supplies text; a null description or any other cause
            // gives "".
            e.cause?.let { cause ->
                (cause as? StatusException)?.status?.description
            } ?: ""
        }
        else -> ""
    }
}


/**
 * Only the first entry whose key matches, ignoring case, is used; a blank joined result becomes
 * null.
 */
fun findValidationMessage(e: CoreNetworkError?, key: String): String? = when (e) {
    is CoreNetworkError.ValidationError -> {
        e.error.errorResponseList.firstOrNull { it.first.equals(key, ignoreCase = true) }?.let {
            val message = joinMessages(it.second)
            if (message.isNotBlank()) message else null
        }
    }
    else -> null
}

/**
 * JvmName avoids the same JVM signature clash as extractMessageOf.
 */
@JvmName("findValidationMessageOf")
fun CoreNetworkError?.findValidationMessage(key: String): String? = findValidationMessage(this, key)

/**
 * An empty list gives "". A newline is added only once the builder holds text, so ["", "x"] gives
 * "x".
 */
fun joinMessages(
    list: List<ErrorResponse>,
): String {
    val builder = StringBuilder()
    list.forEach {
        if (builder.isNotEmpty()) builder.appendLine()
        builder.append(it.translatedMessage)
    }
    return builder.toString()
}

internal fun buildRetrofit(
    retrofit: Retrofit,
    stage: IStage,
    client: OkHttpClient,
    provider: IApiEndpointProvider,
    mtlsClients: Lazy<List<OkHttpTrustClient.TrustClientConfig>>,
): Retrofit {

    val restEndpoint = provider.getRestEndpoint(stage)
    val mtlsKeyIndex: Int? = restEndpoint.mtlsKeyIndex
    val httpClient = when {
        // isUnsafe is checked first, so it wins when an mTLS index is also set.
        restEndpoint.isUnsafe -> {
            val (factory, trustManager) = UnsafeSSLSocketFactory.createUnsafeSocketFactory()
            client.newBuilder()
                // Endpoints marked unsafe accept any certificate
                .sslSocketFactory(factory, trustManager)
                .build()
        }

        mtlsKeyIndex != null -> {
            // Lazy builds the trust configs only when an mTLS endpoint needs them; an index
            // outside the list throws.
            val trustClientConfig = mtlsClients.get()[mtlsKeyIndex]
            client.newBuilder()
                .sslSocketFactory(
                    trustClientConfig.socketFactory,
                    trustClientConfig.trustManager,
                )
                .build()
        }

        else -> {
            client
        }
    }

    // newBuilder keeps the base instance's converters and adapters and replaces only the base URL
    // and client.
    return retrofit.newBuilder()
        .baseUrl(restEndpoint.apiUrl)
        .client(httpClient)
        .build()
}
