/*
 * Runs network calls on the IO dispatcher and turns any thrown exception into Result.Fail; grpc
 * awaits a suspending block, while rest executes a Retrofit Call blocking and checks its HTTP
 * status.
 */
package com.pellaza.archBase.network

import com.pellaza.archBase.common.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

object RequestHelpers {

    suspend fun <T> grpc(block: suspend () -> T): Result<T> = withContext(Dispatchers.IO) {
        kotlin.runCatching { block() }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { Result.Fail(it) }
        )
    }

    suspend inline fun <T : Any> rest(crossinline block: suspend () -> Call<T>): Result<T> = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val response = block().execute()
            if (response.isSuccessful) {
                // A successful response with a null body makes requireNotNull throw, which
                // getOrElse turns into Result.Fail.
                Result.Success(requireNotNull(response.body()))
            } else {
                Result.Fail(RestException(response.errorBody()))
            }
        }.getOrElse { Result.Fail(it) }
    }

}
