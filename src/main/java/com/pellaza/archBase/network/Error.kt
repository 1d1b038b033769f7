/*
 * Deprecated Response holding a raw, possibly null OkHttp error body.
 */
package com.pellaza.archBase.network

import okhttp3.ResponseBody

@Deprecated("")
data class Error(
    val error: ResponseBody?
) : Response()
