/*
 * Adapts a VolleyError to LorroviaHttpResponse. The status code is taken from the network response
 * when one exists, headers and body are null, and error holds the localized message.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.VolleyError

internal class VolleyErrorResponse(error: VolleyError) : LorroviaHttpResponse {
    override val statusCode: Int? = error.networkResponse?.statusCode
    override val headers: Map<String, String>? = null
    override val body: String? = null
    override val error: String? = error.localizedMessage
}
