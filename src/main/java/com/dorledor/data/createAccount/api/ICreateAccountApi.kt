/*
 * Declares the Retrofit calls used when opening an account: creating it under a user id and
 * listing tariffs.
 */
package com.dorledor.data.createAccount.api

import com.pellaza.archBase.common.Result
import com.dorledor.data.createAccount.models.CreateAccountRequest
import com.dorledor.data.createAccount.models.CreateAccountResponse
import com.dorledor.data.createAccount.models.TariffsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ICreateAccountApi  {

    /**
     * Uses the v2 account path, with the user id in the URL and the account settings in the body.
     */
    @POST("v2/users/{userId}/accounts")
    suspend fun createAccount(
        @Path("userId") userId: Long,
        @Body body: CreateAccountRequest,
    ): Result<CreateAccountResponse>

    /** The tariffs that the user can open an account on. */
    @GET("v1/tariffs")
    suspend fun getTariffs(): Result<TariffsResponse>

}
