/*
 * Translates a LorroviaHttpRequest into a ConvertedRequest. It maps the method name to Volley's
 * integer method code and wraps the single callback so it serves as both the success and the error
 * listener.
 */
package com.lorrovia.sdk.ubform.net.http

import com.VolleyCallbackAdapter
import com.lorrovia.sdk.ubform.utils.ext.ExecuteRequestCallback

internal class UbRequestAdapter {
    companion object {
        fun convertRequest(request: LorroviaHttpRequest, callback: ExecuteRequestCallback): ConvertedRequest {
            // Matching is case-sensitive, so a name like "get" falls to the else branch. That
            // branch throws CannotConvertRequestException, which UbInternalClient catches.
            val method = when (request.method) {
                "GET" -> GET_METHOD
                "POST" -> POST_METHOD
                "PUT" -> PUT_METHOD
                "DELETE" -> DELETE_METHOD
                "HEAD" -> HEAD_METHOD
                "OPTIONS" -> OPTIONS_METHOD
                "TRACE" -> TRACE_METHOD
                "PATCH" -> PATCH_METHOD
                else -> {
                    throw (CannotConvertRequestException("Could not convert method"))
                }
            }
            // Two separate adapters wrap the same callback, so both success and error outcomes
            // reach it.
            val successCallback = VolleyCallbackAdapter(callback)
            val errorCallback = VolleyCallbackAdapter(callback)
            val url = request.url
            return ConvertedRequest(method, successCallback, errorCallback, request, url)
        }

        /**
         * These codes match the values of Volley's Request.Method constants, from GET = 0 to PATCH
         * = 7.
         */
        private const val GET_METHOD = 0
        private const val POST_METHOD = 1
        private const val PUT_METHOD = 2
        private const val DELETE_METHOD = 3
        private const val HEAD_METHOD = 4
        private const val OPTIONS_METHOD = 5
        private const val TRACE_METHOD = 6
        private const val PATCH_METHOD = 7
    }
}
