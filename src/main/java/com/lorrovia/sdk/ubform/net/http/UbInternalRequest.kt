/*
 * Base Volley request that yields LorroviaHttpResponse. Status codes 400 to 599 become a
 * VolleyError carrying the raw response. Any other code is parsed into ParsedNetworkResponse with
 * cache headers and passed to the mutable listener.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

open class UbInternalRequest internal constructor(
    method: Int = 0,
    url: String? = null,
    errorListener: Response.ErrorListener? = null
) : Request<LorroviaHttpResponse>(method, url, errorListener) {

    var listener: Response.Listener<LorroviaHttpResponse>? = null

    /**
     * If listener is null, the response is silently dropped.
     */
    override fun deliverResponse(response: LorroviaHttpResponse?) {
        listener?.onResponse(response)
    }

    /**
     * For example, 404 and 503 become errors, while 200 and 304 are parsed as successes.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<LorroviaHttpResponse> = if (response.statusCode in 400..599) {
        Response.error(VolleyError(response))
    } else {
        val responseBody = ParsedNetworkResponse(response)
        Response.success(responseBody, HttpHeaderParser.parseCacheHeaders(response))
    }
}
