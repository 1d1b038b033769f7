/*
 * Declares Retrofit endpoints for user trading accounts: listing them, choosing the primary one,
 * reading and changing leverage, changing the password and restoring an account. Every call is
 * suspending and returns the archBase Result wrapper.
 */
package com.dorledor.accounts.api

import com.pellaza.archBase.common.Result
import com.dorledor.accounts.models.AccountsResponse
import com.dorledor.accounts.models.LeverageChangeRequest
import com.dorledor.accounts.models.LeverageResponse
import com.dorledor.accounts.models.SelectPrimaryAccountBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IAccountsApi {

    /**
     * The body identifies which of the user's accounts becomes primary.
     */
    @PUT("v1/users/{userId}/accounts/primary")
    suspend fun selectPrimaryAccount(
        @Path("userId") userId: Long,
        @Body selectPrimaryAccountBody: SelectPrimaryAccountBody
    ): Result<Unit>

    /**
     * Retrofit leaves out a null types query parameter, so a null value applies no type filter.
     * withExtras is sent as an integer.
     */
    @GET("v1/users/{userId}/accounts")
    suspend fun getAccounts(
        @Path("userId") userId: Long,
        @Query("types") types: String?,
        @Query(value = "withExtras") withExtras: Int,
    ): Result<AccountsResponse>

    /**
     * Leverage endpoints use the "2/v1" prefix and are keyed only by account id, without the user
     * id.
     */
    @PUT("2/v1/leverage/{accountId}")
    suspend fun changeLeverage(
        @Path(value = "accountId") accountId: Long,
        @Body leverageChangeRequest: LeverageChangeRequest,
    ): Result<Unit>

    @GET("2/v1/leverage/{accountId}")
    suspend fun getLeverage(
        @Path(value = "accountId") accountId: Long,
    ): Result<LeverageResponse>

    /**
     * Both the user id and the account id appear in the path.
     */
    @PUT("v1/users/{userId}/accounts/{accountId}/password")
    suspend fun changePassword(
        @Path(value = "userId") userId: Long,
        @Path(value = "accountId") accountId: Long,
        @Body body: Unit
    ): Result<Unit>

    /**
     * Sent as a POST with no request body.
     */
    @POST("v1/users/{userId}/accounts/{accountId}/restore")
    suspend fun restoreAccount(
        @Path(value = "userId") userId: Long,
        @Path(value = "accountId") accountId: Long,
    ): Result<Unit>
}
