/*
 * Wraps a LorroviaHttpRequest as a Volley request that sends the wrapped request's headers and
 * UTF-8 encoded body, and passes successful results to the given callback adapter.
 */
package com.lorrovia.sdk.ubform.net.http

import com.VolleyCallbackAdapter
import java.nio.charset.Charset

class ConvertedRequest(
    method: Int,
    successCallback: VolleyCallbackAdapter,
    errorCallback: VolleyCallbackAdapter,
    val request: LorroviaHttpRequest,
    url: String
) : UbInternalRequest(method, url, errorCallback) {
    init {
        listener = successCallback
    }

    /**
     * If headers is null or fails the cast, the request is sent with no headers.
     */
    override fun getHeaders(): Map<String, String> = request.headers as? Map<String, String> ?: emptyMap()

    override fun getBody(): ByteArray? = request.body?.toByteArray(Charset.forName("utf-8"))
}
