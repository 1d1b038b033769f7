/*
 * Exercises `MarketsRepo` against an in-memory `MarketsApi`, which holds one favourites list
 * starting with XAUUSD; adding and removing edit that list, and fetching returns a copy of it. The
 * first test checks that favourites are marked on the instrument list, that adding emits a change
 * event, and that removing shows up on the next fetch. The second checks that a folder's symbols
 * are cut down to the instruments already loaded.
 */
package com.dorledor.data

import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.api.MarketsApi
import com.dorledor.data.markets.model.FavoriteInstrumentListResponse
import com.dorledor.data.markets.model.FolderResponse
import com.dorledor.data.markets.model.FoldersListResponse
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.markets.model.InstrumentListResponse
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.markets.model.ModifyInstrumentInFavoriteRequest
import com.dorledor.data.markets.repo.MarketsRepo
import com.pellaza.archBase.common.Result
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketsRepoTest {

    /** The favourites endpoints keep their list per account, as the server does. */
    private class Api : MarketsApi {
        /**
         * The same list serves every `accountId`; only its contents change.
         */
        val favorites = mutableListOf(InstrumentSymbol("XAUUSD"))
        override suspend fun getInstruments(serverId: Long, accountGroup: String, updatedAt: Long) =
            Result.Success(InstrumentListResponse(listOf("EURUSD", "XAUUSD", "BTCUSD").map { InstrumentResponse(symbol = InstrumentSymbol(it)) }))
        override suspend fun getInstrumentsByFolders(serverId: Long, accountGroup: String, updatedAt: Long) =
            Result.Success(FoldersListResponse(listOf(FolderResponse(InstrumentFolderId("metals"), "Metals", listOf(InstrumentSymbol("XAUUSD"), InstrumentSymbol("XAGUSD"))))))
        override suspend fun addInstrumentToFavorites(body: ModifyInstrumentInFavoriteRequest): Result<Unit> {
            favorites += body.symbol
            return Result.Success(Unit)
        }
        override suspend fun removeInstrumentFromFavorites(accountId: Long, symbol: String): Result<Unit> {
            favorites -= InstrumentSymbol(symbol)
            return Result.Success(Unit)
        }
        override suspend fun getFavoriteInstruments(accountId: Long) =
            Result.Success(FavoriteInstrumentListResponse(favorites.toList()))
    }

    /**
     * The helper casts to Success, which throws on a failure, and keeps the symbols flagged as
     * favourite in list order.
     */
    private fun Result<List<MarketsRepo.InstrumentFavorite>>.favourites() =
        (this as Result.Success).value.filter { it.isFavorite }.map { it.instrument.symbol.value }

    @Test
    fun instrumentsCarryTheAccountsFavouritesAndTogglingUpdatesThem() = runBlocking {
        val repo = MarketsRepo(Api())
        assertEquals(listOf("XAUUSD"), repo.getInstrumentsAndFavorites(7L, 1L, "real").favourites())

        // `runBlocking` runs on one thread, so `async` does not start collecting until this
        // coroutine suspends; `yield` lets it subscribe before the add.
        val change = async { repo.favoriteStateChanges.first() }
        yield()
        repo.addInstrumentToFavorites(7L, "EURUSD")
        assertEquals(MarketsRepo.FavoriteStateChange("EURUSD", true), change.await())
        repo.removeInstrumentFromFavorites(7L, "XAUUSD")
        // After adding EURUSD and removing XAUUSD, only EURUSD is flagged, in the instrument
        // list's order.
        assertEquals(listOf("EURUSD"), repo.getInstrumentsAndFavorites(7L, 1L, "real").favourites())
    }

    @Test
    fun aFolderListsOnlyTheInstrumentsTheAccountHas() = runBlocking {
        val repo = MarketsRepo(Api())
        // The result is discarded; the call loads the account's instruments before the folder is
        // asked for.
        repo.getInstrumentsAndFavorites(7L, 1L, "real")
        val metals = repo.getFolderInstruments(InstrumentFolderId("metals"), 7L)
        // XAGUSD is left out because it is not among the loaded instruments.
        assertEquals(listOf("XAUUSD"), (metals as Result.Success).value.map { it.instrument.symbol.value })
    }
}
