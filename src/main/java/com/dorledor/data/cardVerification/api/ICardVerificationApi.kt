/*
 * Declares the Retrofit calls for submitting a user's card verification and reading its status.
 * Both calls take the user id in the URL path.
 */
package com.dorledor.data.cardVerification.api

import com.pellaza.archBase.common.Result
import com.dorledor.data.cardVerification.models.CardVerificationStatusResponse
import com.dorledor.data.cardVerification.models.CardVerifyRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ICardVerificationApi {

    /**
     * Sends the request as the body; a success carries no payload.
     */
    @POST("v1/users/{userId}/card-verification")
    suspend fun submitCardVerification(
        @Path("userId") userId: Long,
        @Body request: CardVerifyRequest
    ): Result<Unit>

    @GET("v1/users/{userId}/card-verification")
    suspend fun getCardVerificationStatus(
        @Path("userId") userId: Long,
    ): Result<CardVerificationStatusResponse>
}
