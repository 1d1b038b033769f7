/*
 * Adds the Firebase Analytics app instance id as a header on each request, blocking the calling
 * thread while the id is fetched.
 */
package com.pellaza.analytics.network

import com.pellaza.archBase.log.FbsLog
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class FirebaseAnalyticsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val appInstanceId: String? = try {
            // Waits at most 5 seconds. A timeout or a failed task is logged and yields null, so
            // the request still proceeds, just without the header.
            Tasks.await(provideFirebaseAnalytics().appInstanceId, 5, TimeUnit.SECONDS)
        } catch ( e: TimeoutException) {
            FbsLog.w { "Instance id timeout" }
            null
        } catch ( e: ExecutionException) {
            FbsLog.w { "Instance id unavailable" }
            null
        }
        val requestBuilder = (chain as RealInterceptorChain).request()
            .newBuilder()

        val headers = buildMap<String, String> {
            // A null id leaves the map empty, so no header is added at all, not even a blank one.
            if (appInstanceId != null) put(INSTANCE_ID_HEADER, appInstanceId)
        }
        headers.forEach { (name, value) -> requestBuilder.addHeader(name, value) }

        return chain.proceed(requestBuilder.build())
    }
}
