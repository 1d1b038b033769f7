/*
 * Adapts SerializationFailLogger to the (Call, Throwable) -> Unit callback shape, reporting each
 * received call and error as a deserialization failure.
 */
package com.dorledor.app.di

import com.dorledor.app.common.network.SerializationFailLogger
import retrofit2.Call

class RetrofitFailureLogger(private val receiver: SerializationFailLogger) : (Call<*>, Throwable) -> Unit {
    override fun invoke(call: Call<*>, e: Throwable) {
        // with(receiver) brings the logger into scope as a receiver, which is what allows its
        // logDeserializationFailure extension on Call to be called.
        with(receiver) { call.logDeserializationFailure(e) }
    }
}
