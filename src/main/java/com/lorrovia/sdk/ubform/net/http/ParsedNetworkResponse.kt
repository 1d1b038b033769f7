/*
 * Adapts a successful Volley NetworkResponse to LorroviaHttpResponse: it copies status and
 * headers, decodes the raw bytes with the default charset and leaves error null.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.NetworkResponse

internal class ParsedNetworkResponse(response: NetworkResponse) : LorroviaHttpResponse {
    override val statusCode: Int = response.statusCode
    override val headers: Map<String, String>? = response.headers
    override val body: String = String(response.data)
    override val error: String? = null
}
