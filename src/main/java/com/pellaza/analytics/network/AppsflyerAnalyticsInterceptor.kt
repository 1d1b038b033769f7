/*
 * Adds the AppsFlyer user id as a header to every OkHttp request that passes through, reading the
 * id from the AppsFlyer SDK on each call.
 */
package com.pellaza.analytics.network

import com.appsflyer.AppsFlyerLib
import okhttp3.Interceptor
import okhttp3.Response

class AppsflyerAnalyticsInterceptor : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(provideContext())

        val headers = buildMap<String, String> {
            // When the SDK returns no id, the map stays empty and the request goes out unchanged.
            if (appsFlyerId != null) put(APSFLYER_ID_HEADER, appsFlyerId)
        }

        val request = chain.request()
            .newBuilder()
            .apply { headers.forEach { (name, value) -> addHeader(name, value) } }
            .build()

        return chain.proceed(request)
    }
}
