/*
 * Default request runners: flow passes the block through, rest runs a blocking Retrofit Call on
 * the IO dispatcher and wraps the outcome in a Result, and grpc delegates to RequestHelpers. Stub
 * keeps all the defaults.
 */
package com.pellaza.archBase.network

import com.pellaza.archBase.common.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import retrofit2.Call

interface IRequestsWrapper {

    object Stub : IRequestsWrapper

    fun <T> flow(block: () -> Flow<T>): Flow<T> {
        return block()
    }

    suspend fun <T> rest(block: suspend () -> Call<T>): Result<T> {
        return withContext(Dispatchers.IO) {
            try {
                val response = block().execute()
                if (response.isSuccessful) {
                    // A successful response with a null body throws here and ends up as
                    // Result.Fail in the catch below.
                    Result.Success(requireNotNull(response.body()))
                } else {
                    Result.Fail(
                        RestException(response.errorBody())
                    )
                }
            } catch (e: Throwable) {
                Result.Fail(e)
            }
        }
    }

    suspend fun <T> grpc(block: suspend () -> T): Result<T> {
        return RequestHelpers.grpc(block)
    }
}
