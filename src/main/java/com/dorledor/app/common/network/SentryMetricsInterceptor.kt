/*
 * Times each OkHttp call and passes its duration in seconds to Sentry's metrics aggregator. The
 * duration is tagged with a request template, the status code and the default locale, and the
 * global default tags are merged in.
 */
package com.dorledor.app.common.network

import io.sentry.MeasurementUnit
import io.sentry.Sentry
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class SentryMetricsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val startTimestamp = System.currentTimeMillis()
        val request = chain.request()
        val template = request.method + " " + request.url.encodedPath.replace(Regex("/\\d+"), "/*")
        // If proceed throws, the exception propagates and nothing is recorded.
        val response = chain.proceed(request)
        // Timing ends when proceed returns, so reading the response body afterwards is not
        // counted.
        val durationMs = System.currentTimeMillis() - startTimestamp

        val metricsApi = Sentry.f().r()
        val tags = mapOf(
            "request.template" to template,
            "status" to response.code.toString(),
            "locale" to Locale.getDefault().toString(),
        )
        val timestamp = System.currentTimeMillis()
        val metricsInterface = metricsApi.a
        // Default tags only fill in keys that are not set yet
        val enhancedTags = HashMap(tags)
        for ((key, value) in metricsInterface.defaultTagsForMetrics) {
            if (!enhancedTags.containsKey(key)) {
                enhancedTags[key] = value
            }
        }
        val localAggregator = metricsInterface.localMetricsAggregator
        // For example, 1250 ms becomes 1.25 seconds.
        metricsInterface.metricsAggregator.t0(
            durationMs / 1000.0,
            MeasurementUnit.Duration.SECOND,
            enhancedTags,
            timestamp,
            localAggregator,
        )
        return response
    }

}
