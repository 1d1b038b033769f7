/*
 * Declares the Retrofit endpoint that posts a demo deposit for one user's account. The user and
 * account ids fill the path, and the request is sent as the body.
 */
package com.pellaza.demoDeposit.api

import com.pellaza.archBase.common.Result
import com.pellaza.demoDeposit.api.model.request.DemoDepositRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface IDemoDepositApi {

    @POST("v2/users/{userId}/accounts/{accountId}/demo-deposit")
    suspend fun postDemoDeposit(
        @Path("userId") userId: Long,
        @Path("accountId") accountId: Long,
        @Body request: DemoDepositRequest
    ): Result<Unit>
}
