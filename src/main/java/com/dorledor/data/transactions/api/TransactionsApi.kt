/*
 * Declares Retrofit calls that cancel a partner or internal transfer or reject a transaction. Each
 * call puts its psRequestId in the transactionId path segment and returns Result<Unit>.
 */
package com.dorledor.data.transactions.api

import com.pellaza.archBase.common.Result
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TransactionsApi {

    /**
     * This is the only call here that also puts the user id in its path.
     */
    @POST("v1/users/{userId}/partner-transfers/{transactionId}/cancel")
    suspend fun cancelPartnerTransfer(
        @Path("userId") userId: Long,
        @Path("transactionId") psRequestId: Long,
    ): Result<Unit>

    @POST("v1/internal-transfers/{transactionId}/cancel")
    suspend fun cancelInternalTransfer(
        @Path("transactionId") psRequestId: Long,
    ): Result<Unit>

    @PUT("v1/transactions/{transactionId}/reject")
    suspend fun rejectTransaction(
        @Path("transactionId") psRequestId: Long,
    ): Result<Unit>
}
