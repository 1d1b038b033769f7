/*
 * Logs a Retrofit call's failure only when the throwable is a SerializationException, wrapping it
 * with the request URL; other errors are ignored.
 */
package com.dorledor.app.network

import com.pellaza.archBase.log.FbsLog
import kotlinx.serialization.SerializationException
import retrofit2.Call

object SerializationFailLogger {

    @JvmStatic
    fun logDeserializationFailure(call: Call<*>, e: Throwable) {
        if(e is SerializationException){
            FbsLog.error(t = FbsResponseDeserializationException("Deserialization fail with request to ${call.request().url}", e))
        }
    }
}
