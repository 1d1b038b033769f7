/*
 * Declares the Retrofit endpoints for internal and partner transfers, each as a suspend function
 * returning the archBase Result type. Both kinds offer the same three operations: read settings
 * for the user id in the path, calculate a transfer, and create one. The last two post a
 * TransferRequest body.
 */
package com.pellaza.transfersData.api

import com.pellaza.archBase.common.Result
import com.pellaza.transfersData.api.model.PartnerTransferSettings
import com.pellaza.transfersData.api.model.TransferCalculation
import com.pellaza.transfersData.api.model.TransferSettings
import com.pellaza.transfersData.api.model.TransferSuccess
import com.pellaza.transfersData.api.model.request.TransferRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ITransfersApi {

    @GET("v1/users/{userId}/internal-transfers/settings")
    suspend fun getInternalTransferSettings(
        @Path("userId") userId: Long,
    ): Result<TransferSettings>

    /**
     * Partner settings arrive in their own shape, and PartnerTransferSettings.toTransferSettings
     * converts them to the internal TransferSettings type.
     */
    @GET("v1/users/{userId}/partner-transfers/settings/client")
    suspend fun getPartnerTransferSettings(
        @Path("userId") userId: Long,
    ): Result<PartnerTransferSettings>

    @POST("v1/internal-transfers/calculate")
    suspend fun calculateInternalTransfer(
        @Body body: TransferRequest,
    ): Result<TransferCalculation>

    @POST("v1/partner-transfers/calculate/client")
    suspend fun calculatePartnerTransfer(
        @Body body: TransferRequest,
    ): Result<TransferCalculation>

    @POST("v1/internal-transfers")
    suspend fun createInternalTransfer(
        @Body body: TransferRequest,
    ): Result<TransferSuccess>

    @POST("v1/partner-transfers/client")
    suspend fun createPartnerTransfer(
        @Body body: TransferRequest,
    ): Result<TransferSuccess>
}
