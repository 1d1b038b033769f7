/*
 * Implements MarketsApi for instrument lists, folder lists and favorites, with all five operations
 * throwing NullPointerException instead of returning a Result. A caller gets no Result.Error value
 * here. The exception propagates out of the suspend call, so the caller has to catch it.
 */
package com.dorledor.data.markets.repo

import com.pellaza.archBase.common.Result
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.api.MarketsApi
import com.dorledor.data.markets.model.FavoriteInstrumentListRequestOld
import com.dorledor.data.markets.model.FavoriteInstrumentListResponse
import com.dorledor.data.markets.model.FoldersListResponse
import com.dorledor.data.markets.model.InstrumentListResponse
import com.dorledor.data.markets.model.ModifyInstrumentInFavoriteRequest

/**
 * The class has no constructor parameters or fields, so every instance behaves the same.
 */
class MarketsRepoOldApiAdapter : MarketsApi {

    override suspend fun getInstruments(
        serverId: Long,
        accountGroup: String,
        updatedAt: Long
    ): Result<InstrumentListResponse> {
        throw NullPointerException()
    }

    override suspend fun getInstrumentsByFolders(
        serverId: Long,
        accountGroup: String,
        updatedAt: Long
    ): Result<FoldersListResponse> {
        throw NullPointerException()
    }

    override suspend fun getFavoriteInstruments(accountId: Long): Result<FavoriteInstrumentListResponse> {
        FavoriteInstrumentListRequestOld(accountId)
        throw NullPointerException()
    }

    /**
     * The request passed in is not read before the throw.
     */
    override suspend fun addInstrumentToFavorites(request: ModifyInstrumentInFavoriteRequest): Result<Unit> {
        throw NullPointerException()
    }

    override suspend fun removeInstrumentFromFavorites(accountId: Long, symbol: String): Result<Unit> {
        ModifyInstrumentInFavoriteRequest(InstrumentSymbol(symbol), accountId)
        throw NullPointerException()
    }
}
