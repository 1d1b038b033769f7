package com.dorledor.userData.api

import com.pellaza.archBase.common.Result
import com.dorledor.userData.model.AttachPartnerRequest
import com.dorledor.userData.model.PartnerStatusResponse
import com.dorledor.userData.model.PartnersResponse
import com.dorledor.userData.model.ReferralLinkFollowingRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Paths have no leading slash, so Retrofit resolves each of them relative to the base URL's path.
 */
interface PartnerApi {

    /**
     * Получают инфомрация об ИБ и всех его аккаунтах
     *
     * @return Результат запроса
     */
    @GET("v1/ibp/referral")
    suspend fun getPartners(): Result<PartnersResponse>

    /**
     * Принимает приглашение от партнёра
     *
     * @param ibl Число :)
     * @param body Тело запроса
     * @return Пустой ответ от сервера
     */
    @POST("v1/ibp/referral-link/{ibl}/following")
    suspend fun followReferralLink(
        @Path("ibl") ibl: Long,
        @Body body: ReferralLinkFollowingRequest
    ): Result<Unit>

    /**
     * Привязываем своего логин к ИБ
     *
     * @param body Тело запроса
     * @return Пустой ответ от сервера
     */
    @POST("v1/ibp/referral")
    suspend fun attachPartner(@Body body: AttachPartnerRequest): Result<Unit>

    /**
     * The account id goes into the path, and the reply is parsed into PartnerStatusResponse.
     */
    @GET("v1/ibp/account/{accountId}/status")
    suspend fun getPartnerStatus(@Path("accountId") accountId: Long): Result<PartnerStatusResponse>
}
