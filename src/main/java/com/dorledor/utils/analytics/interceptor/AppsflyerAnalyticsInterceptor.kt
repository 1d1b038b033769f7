/*
 * Adds analytics id headers to each outgoing OkHttp request, calling both provider lambdas again
 * on every request. The Appsflyer id header is added only when an advertising id is also present;
 * otherwise the request passes through unchanged.
 */
package com.dorledor.utils.analytics.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class AppsflyerAnalyticsInterceptor(
    private val appsflyerIdProvider: () -> String?,
    private val advertisingIdProvider: () -> String?
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Without an advertising id no analytics headers are sent at all
        val advertisingId = advertisingIdProvider.invoke() ?: return chain.proceed(chain.request())
        val newHeaders = mutableMapOf<String, String>()
        newHeaders["X-User-Analytics-Advertising-Id"] = advertisingId
        appsflyerIdProvider.invoke()?.let {
            newHeaders["X-User-Analytics-Appsflyer-Id"] = it
        }
        val requestBuilder = chain.request().newBuilder()
        // header() replaces any existing value with the same name rather than adding a second one.
        newHeaders.forEach { (key, value) ->
            requestBuilder.header(key, value)
        }
        return chain.proceed(requestBuilder.build())
    }
}
