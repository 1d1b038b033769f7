/*
 * Declares the Retrofit endpoints for a user's profile and accounts as suspend functions, each
 * returning its reply in a Result. It covers requesting and checking phone codes, confirming an
 * email by code or by hash, toggling swap-free, fetching a certificate, deleting the user and
 * patching profile fields. The userId and accountId arguments fill the URL path, and the request
 * classes form the bodies.
 */
package com.dorledor.userData.api

import com.pellaza.archBase.common.Result
import com.dorledor.userData.model.ChangeConfirmationMethodRequest
import com.dorledor.userData.model.ChangeSwapFreeRequest
import com.dorledor.userData.model.CheckCancelCodeRequest
import com.dorledor.userData.model.CheckCodeRequest
import com.dorledor.userData.model.ConfirmEmailByHashRequest
import com.dorledor.userData.model.ConfirmEmailRequest
import com.dorledor.userData.model.DeleteUserResponse
import com.dorledor.userData.model.RemovePhoneNumberRequest
import com.dorledor.userData.model.RequestCodeRequest
import com.dorledor.userData.model.RequestCodeResponse
import com.dorledor.userData.model.UpdateUserNameRequest
import com.dorledor.userData.model.UserCertificateResponse
import com.dorledor.userData.model.UserResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {

    @POST("v1/phone/check-code")
    suspend fun checkPhoneCode(@Body data: CheckCodeRequest): Result<Unit>

    /**
     * Uses PUT on the account's swapfree path, and the new state goes in
     * ChangeSwapFreeRequest.isEnabled as an integer.
     */
    @PUT("v1/users/{userId}/accounts/{accountId}/swapfree")
    suspend fun changeSwapFree(
        @Path("userId") userId: Long,
        @Path("accountId") accountId: Long,
        @Body body: ChangeSwapFreeRequest
    ): Result<Unit>

    /**
     * Callers that omit withExtras get the query withExtras=1 from the Kotlin default, so the v5
     * user is requested with extras unless another value is passed.
     */
    @GET("v5/users/{userId}")
    suspend fun getUser(
        @Path("userId") userId: Long,
        @Query("withExtras") withExtras: Int = 1
    ): Result<UserResponse>

    @POST("v1/users/{userId}/confirm-email")
    suspend fun confirmEmail(
        @Path("userId") userId: Long,
        @Body data: ConfirmEmailRequest
    ): Result<Unit>

    @POST("v1/phone/request-code")
    suspend fun requestPhoneCode(@Body data: RequestCodeRequest): Result<RequestCodeResponse>

    /**
     * Unlike confirmEmail, the path carries no userId, so the request rests on
     * ConfirmEmailByHashRequest alone.
     */
    @POST("v1/users/confirm-email")
    suspend fun confirmEmailByHash(@Body data: ConfirmEmailByHashRequest): Result<Unit>

    @GET("v1/users/{userId}/accounts/{accountId}/certificate")
    suspend fun getUserCertificate(
        @Path("userId") userId: Long, @Path("accountId") accountId: Long
    ): Result<UserCertificateResponse>

    /**
     * Returns the same RequestCodeResponse type as requestPhoneCode and pairs with
     * checkCancelCode, which posts a code and hash to the same user's phone path.
     */
    @POST("v1/users/{userId}/phone/cancel")
    suspend fun removePhoneNumber(
        @Path("userId") userId: Long,
        @Body data: RemovePhoneNumberRequest
    ): Result<RequestCodeResponse>

    @DELETE("v1/users/{userId}")
    suspend fun deleteUser(@Path("userId") userId: Long): Result<DeleteUserResponse>

    /**
     * Shares the PATCH v1/users/{userId} endpoint with updateUserName, so only the body type
     * decides which field changes.
     */
    @PATCH("v1/users/{userId}")
    suspend fun changeConfirmationMethod(
        @Path("userId") userId: Long, @Body data: ChangeConfirmationMethodRequest
    ): Result<Unit>

    @PATCH("v1/users/{userId}")
    suspend fun updateUserName(
        @Path("userId") userId: Long, @Body data: UpdateUserNameRequest
    ): Result<Unit>

    @POST("v1/users/{userId}/phone/check-cancel-code")
    suspend fun checkCancelCode(
        @Path("userId") userId: Long, @Body data: CheckCancelCodeRequest
    ): Result<Unit>
}
