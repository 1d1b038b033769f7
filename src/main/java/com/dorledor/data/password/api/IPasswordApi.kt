/*
 * Declares the suspend Retrofit calls for password rules, changing one user's password, and
 * resetting a forgotten one: request a reset, validate its token, then confirm. Each returns a
 * Result instead of a raw body.
 */
package com.dorledor.data.password.api

import com.pellaza.archBase.common.Result
import com.dorledor.data.password.models.ChangePasswordRequest
import com.dorledor.data.password.models.ConfirmPasswordRequest
import com.dorledor.data.password.models.PasswordRequirementsResponse
import com.dorledor.data.password.models.ResetPasswordRequest
import com.dorledor.data.password.models.ResetPasswordResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IPasswordApi {
    @GET("v2/users/password-requirements")
    suspend fun getPasswordRequirements(): Result<PasswordRequirementsResponse>

    @PUT("v1/users/{userId}/password")
    suspend fun changePassword(
        @Path("userId") userId: Long,
        @Body data: ChangePasswordRequest
    ): Result<Unit>

    @POST("v1/users/reset-password")
    suspend fun requestPasswordReset(
        @Body data: ResetPasswordRequest
    ): Result<ResetPasswordResponse>

    /**
     * Shares its path with the reset request and confirmation; only the HTTP method differs, and
     * the token goes as a query parameter.
     */
    @GET("v1/users/reset-password")
    suspend fun validateResetToken(
        @Query("token") token: String
    ): Result<Unit>

    @PUT("v1/users/reset-password")
    suspend fun confirmPasswordReset(
        @Body data: ConfirmPasswordRequest
    ): Result<Unit>
}
