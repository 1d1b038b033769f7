/*
 * Wraps a Retrofit call's kotlinx SerializationException in FbsResponseDeserializationException
 * with the request URL and logs it via FbsLog; other throwables are ignored.
 */
package com.dorledor.app.common.network

import com.pellaza.archBase.log.FbsLog
import kotlinx.serialization.SerializationException
import retrofit2.Call

object SerializationFailLogger {

    fun Call<*>.logDeserializationFailure(e: Throwable) {

        fun sendException(e: Throwable) {
            if (e is SerializationException) {
                val ex = FbsResponseDeserializationException("Deserialization fail with request to ${request().url}", e)
                FbsLog.e(throwable = ex)
            }
        }

        sendException(e)
    }
}
