/*
 * Declares the Retrofit suspend calls for a user's identity verification: initializing
 * verification settings, reading the current status, updating the birth date, and submitting a
 * verification request with files and a document type. Each call is typed to return a Result
 * wrapper, with Unit for the calls whose response body is not used.
 */
package com.dorledor.verification.user.api

import com.pellaza.archBase.common.Result
import com.dorledor.verification.user.model.IdentityVerificationRequest
import com.dorledor.verification.user.model.UpdateBirthDateRequest
import com.dorledor.verification.user.model.VerificationInitResponse
import com.dorledor.verification.user.model.VerificationStatusResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface VerificationApi {

    /**
     * инициализация настроек верификации
     */
    @POST("v1/users/{userId}/verify/init")
    suspend fun initVerification(
        @Path("userId") userId: Long
    ): Result<VerificationInitResponse>

    /**
     * Status is read from the v3 path, while init uses v1 and the request uses v4, so each
     * endpoint keeps its own version.
     */
    @GET("v3/users/{userId}/verify/status")
    suspend fun getVerificationStatus(
        @Path("userId") userId: Long
    ): Result<VerificationStatusResponse>

    /**
     * Unlike the other calls, no userId goes in the path, and the body carries only a birthDate
     * that may be null.
     */
    @PATCH("v1/verify/user")
    suspend fun updateBirthDate(@Body body: UpdateBirthDateRequest): Result<Unit>

    /**
     * Подать запрос на проверку идентификации заявителя
     *
     * @param userId Идентификатор заявителя
     * @param data Данные для запроса на верификацию
     */
    @POST("v4/users/{userId}/verify/request")
    suspend fun requestIdentityVerification(
        @Path("userId") userId: Long,
        @Body data: IdentityVerificationRequest
    ): Result<Unit>

}
