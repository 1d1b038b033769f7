/*
 * Plugs into Retrofit's adapter chain. get() accepts only Call<Result<T>> and returns an adapter
 * whose response type is T, so the converter parses bodies as T. ResultCall then wraps each call
 * and maps every outcome into a Result inside a successful Retrofit Response. errorParser and
 * onFailure are shared by all wrapped calls.
 */
package com.pellaza.archBase.network.callAdapter

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.network.INetworkErrorParser
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets API methods return [Result]: a successful response becomes Result.Success with its body,
 * an unsuccessful one Result.Fail with the error that [errorParser] reads from its body, and a
 * failed call (network, parsing) Result.Fail with its cause, after [onFailure] has seen it.
 */
class ResultCallAdapterFactory(
    private val errorParser: INetworkErrorParser,
    private val onFailure: (Call<*>, Throwable) -> Unit,
) : CallAdapter.Factory() {

    /**
     * Returning null lets Retrofit try the next factory. Both levels must be parameterized, so a
     * raw Call or raw Result is refused. Example: Call<Result<User>> gives bodyType User, while
     * Call<User> gives null.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<Result<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call, bodyType)
        }
    }

    private inner class ResultCall(private val delegate: Call<Any>, private val bodyType: Type) : Call<Result<Any>> {

        /**
         * The status is checked before the body, so an error response never counts as success. A
         * null body passes only for Unit, for example a 204 on Call<Result<Unit>>. Otherwise the
         * Fail names the URL.
         */
        private fun toResult(response: Response<Any>): Result<Any> = when {
            !response.isSuccessful -> Result.Fail(errorParser.parseErrorResponse(response.errorBody(), response.code()))
            response.body() != null -> Result.Success(response.body()!!)
            bodyType == Unit::class.java -> Result.Success(Unit)
            else -> Result.Fail(IllegalStateException("Empty body from ${delegate.request().url}"))
        }

        /**
         * Only thrown failures reach onFailure; HTTP error statuses take the other toResult.
         */
        private fun toResult(t: Throwable): Result<Any> {
            onFailure(delegate, t)
            return Result.Fail(t)
        }

        /**
         * Both delegate outcomes arrive at the caller's onResponse, so callback.onFailure is never
         * invoked here.
         */
        override fun enqueue(callback: Callback<Result<Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(toResult(t)))
                }
            })
        }

        /**
         * The try also covers the mapping, so an exception thrown by errorParser becomes a Fail
         * through onFailure too.
         */
        override fun execute(): Response<Result<Any>> = Response.success(
            try {
                toResult(delegate.execute())
            } catch (t: Throwable) {
                toResult(t)
            }
        )

        /**
         * The clone wraps a fresh delegate with the same bodyType, so retries keep the mapping.
         */
        override fun clone(): Call<Result<Any>> = ResultCall(delegate.clone(), bodyType)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
