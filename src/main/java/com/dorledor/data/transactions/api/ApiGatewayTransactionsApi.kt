/*
 * Declares the suspending Retrofit calls that read operation history: a paged list for one
 * account, the operations still processing, and a single operation by id.
 */
package com.dorledor.data.transactions.api

import com.pellaza.archBase.common.Result
import com.dorledor.data.transactions.model.RecentTransactionResponse
import com.dorledor.data.transactions.model.TransactionListResponse
import com.dorledor.data.transactions.model.TransactionResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiGatewayTransactionsApi {

    /**
     * The account id and page number are sent as query parameters. The response holds that page's
     * items and its counts.
     */
    @GET("v6/operation-history")
    suspend fun fetchTransactions(
        @Query("accountId") accountId: Long,
        @Query("page") page: Int,
    ): Result<TransactionListResponse>

    /**
     * Takes no parameters and returns a map with Long keys, each mapped to a list of recent
     * transactions.
     */
    @GET("v6/operation-history/processing")
    suspend fun fetchProcessingTransactions(): Result<Map<Long, List<RecentTransactionResponse>>>

    /**
     * The operation id goes in the path, while the account id goes in the query string.
     */
    @GET("v6/operation-history/{operationId}")
    suspend fun fetchTransaction(
        @Path("operationId") operationId: Long,
        @Query("accountId") accountId: Long,
    ): Result<TransactionResponse>

}
