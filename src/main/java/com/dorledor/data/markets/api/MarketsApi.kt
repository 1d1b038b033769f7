/*
 * Declares the Retrofit endpoints for the instrument catalog and an account's favorite
 * instruments, each a suspend call returning the shared Result wrapper. The two catalog reads take
 * the same server, account group and updatedAt query parameters and differ only in path and
 * response shape: a flat list or folders. Favorites are keyed by account: added with a JSON body
 * and listed by account id.
 */
package com.dorledor.data.markets.api

import com.pellaza.archBase.common.Result
import com.dorledor.data.markets.model.FavoriteInstrumentListResponse
import com.dorledor.data.markets.model.FoldersListResponse
import com.dorledor.data.markets.model.InstrumentListResponse
import com.dorledor.data.markets.model.ModifyInstrumentInFavoriteRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MarketsApi {

    @GET("v3/instruments")
    suspend fun getInstruments(
        @Query("serverId") serverId: Long,
        @Query("accountGroup") accountGroup: String,
        @Query("updatedAt") updatedAt: Long
    ): Result<InstrumentListResponse>

    @GET("v1/instruments/by-folders")
    suspend fun getInstrumentsByFolders(
        @Query("serverId") serverId: Long,
        @Query("accountGroup") accountGroup: String,
        @Query("updatedAt") updatedAt: Long
    ): Result<FoldersListResponse>

    @POST("v1/instruments/favorites")
    suspend fun addInstrumentToFavorites(@Body body: ModifyInstrumentInFavoriteRequest): Result<Unit>

    /**
     * Removal sends no body; the account id and symbol go as query parameters instead.
     */
    @DELETE("v2/instruments/favorites")
    suspend fun removeInstrumentFromFavorites(
        @Query("accountId") accountId: Long,
        @Query("symbol") symbol: String
    ): Result<Unit>

    @GET("v2/instruments/favorites")
    suspend fun getFavoriteInstruments(@Query("accountId") accountId: Long): Result<FavoriteInstrumentListResponse>
}
