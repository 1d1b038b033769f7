/*
 * Runs LorroviaHttpRequests by converting them to Volley requests, choosing a retry policy by
 * method, logging the call and adding it to the shared RequestQueue. If the method cannot be
 * converted, the request is logged as an error and dropped, and the callback is never invoked.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.utils.ext.ExecuteRequestCallback

internal class UbInternalClient(
    private val requestQueue: RequestQueue,
    private val requestAdapter: UbRequestAdapter
) : LorroviaHttpClient {
    /**
     * Uses a 10 second timeout with no retries.
     */
    private val shortRetryPolicy = DefaultRetryPolicy(10000, 0, 0.0f)
    /**
     * Uses a 20 second timeout with one retry. The backoff multiplier is 0, so the retry keeps the
     * same timeout.
     */
    private val longRetryPolicy = DefaultRetryPolicy(20000, 1, 0.0f)
    override fun execute(request: LorroviaHttpRequest, callback: ExecuteRequestCallback) {
        try {
            val lorroviaRequest = UbRequestAdapter.convertRequest(request, callback)
            // Only PATCH and POST get the longer policy. Every other converted method gets the
            // short one.
            when (request.method) {
                "PATCH", "POST" -> lorroviaRequest.setRetryPolicy(longRetryPolicy)
                else -> lorroviaRequest.setRetryPolicy(shortRetryPolicy)
            }
            Logger.logInfo("${lorroviaRequest.method}, ${lorroviaRequest.url}, ${lorroviaRequest.getBody()}")
            requestQueue.add(lorroviaRequest)
        } catch (e: CannotConvertRequestException) {
            Logger.logError("Could not convert request for lorrovia internal HTTP client")
        }
    }
}
