package com.dorledor.verification.user.api

import com.pellaza.archBase.common.Result
import com.dorledor.verification.user.model.VerificationProfileResponse
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * API профиля верификации заявителя
 */
interface ApiGatewayVerificationProfileApi {

    /**
     * Получение профиля заявителя
     */
    @GET("v1/verification-profile/{userId}")
    suspend fun getVerificationProfile(
        @Path("userId") userId: Long,
    ): Result<VerificationProfileResponse>

    /**
     * Уведомить о том что флоу экспресс верификации пройден
     *
     * @param userId идентификатор пользователя
     */
    @PATCH("v1/verification-profile/{userId}/set-express-verification-form-passed")
    suspend fun setExpressVerificationFormPassed(
        @Path("userId") userId: Long,
    ): Result<Unit>
}
