/*
 * Retrofit declaration of the OAuth endpoints. authorize yields an AuthModel, exchangeAuthCode
 * turns an authorization code into a TokenModel, requestToken gets a TokenModel from a refresh
 * token, and logout posts a request body. Each call suspends and returns its response wrapped in
 * Result, and Retrofit leaves null query values out of the URL.
 */
package com.pellaza.authData.api

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.models.AuthModel
import com.pellaza.authData.token.models.LogoutRequestBody
import com.pellaza.authData.token.models.TokenModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface IAuthApi {

    @GET("v1/oauth/authorize")
    suspend fun authorize(
        @Query("client_id") clientId: Int,
        @Query("response_type") codeType: String,
        @Query("state") csrfToken: String?
    ): Result<AuthModel>

    /**
     * Shares its path with requestToken. It differs by sending an Authorization header, the code
     * and deviceId instead of a refresh token.
     */
    @GET("v1/oauth/token")
    suspend fun exchangeAuthCode(
        @Header("Authorization") auth: String,
        @Query("grant_type") grantType: String,
        @Query("client_id") clientId: Int,
        @Query("client_secret") clientSecret: String,
        @Query("code") authCode: String,
        @Query("deviceId") deviceId: String,
        @Query("method") method: String?,
        @Query("expiration") expiration: Int?,
    ): Result<TokenModel>

    @POST("v1/logout")
    suspend fun logout(@Body body: LogoutRequestBody): Result<Unit>

    @GET("v1/oauth/token")
    suspend fun requestToken(
        @Query("grant_type") grantType: String,
        @Query("client_id") clientId: Int,
        @Query("client_secret") clientSecret: String,
        @Query("refresh_token") refreshToken: String?,
        @Query("expiration") expiration: Int?
    ): Result<TokenModel>

}
