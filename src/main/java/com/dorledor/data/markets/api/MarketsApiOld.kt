/*
 * Describes the same catalog and favorites operations as MarketsApi, under the
 * secure/trading/instrument path prefix. The catalog reads take identical server, account group
 * and updatedAt query parameters. Every favorites operation here is a POST with a JSON body, and
 * the favorites list sends the account id inside FavoriteInstrumentListRequestOld rather than as a
 * query parameter.
 */
package com.dorledor.data.markets.api

import com.pellaza.archBase.common.Result
import com.dorledor.data.markets.model.FavoriteInstrumentListRequestOld
import com.dorledor.data.markets.model.FavoriteInstrumentListResponse
import com.dorledor.data.markets.model.FoldersListResponse
import com.dorledor.data.markets.model.InstrumentListResponse
import com.dorledor.data.markets.model.ModifyInstrumentInFavoriteRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MarketsApiOld {

    @GET("secure/trading/instrument/v3/instruments")
    suspend fun getInstruments(
        @Query("serverId") serverId: Long,
        @Query("accountGroup") accountGroup: String,
        @Query("updatedAt") updatedAt: Long
    ): Result<InstrumentListResponse>

    @GET("secure/trading/instrument/v1/folder-instruments")
    suspend fun getFolderInstruments(
        @Query("serverId") serverId: Long,
        @Query("accountGroup") accountGroup: String,
        @Query("updatedAt") updatedAt: Long
    ): Result<FoldersListResponse>

    @POST("secure/trading/instrument/v1/add-instrument")
    suspend fun addInstrument(@Body body: ModifyInstrumentInFavoriteRequest): Result<Unit>

    /**
     * Deletion reuses the add request body, so the same payload adds or removes a symbol depending
     * only on the path.
     */
    @POST("secure/trading/instrument/v1/delete-instrument")
    suspend fun deleteInstrument(@Body body: ModifyInstrumentInFavoriteRequest): Result<Unit>

    @POST("secure/trading/instrument/v1/get-favorites")
    suspend fun getFavoriteInstruments(@Body body: FavoriteInstrumentListRequestOld): Result<FavoriteInstrumentListResponse>
}
