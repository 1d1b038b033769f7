/*
 * Keeps per-account market data in four concurrent maps keyed by account id: where the account
 * trades (server and group), its instruments, its folders and its favourite symbols. Each map is
 * filled on first fetch and then served from memory; only loadInstruments and
 * updateAndGetFavorites always go to the network. A favourite change updates the in-memory set
 * after the server accepts it and is also emitted on favoriteStateChanges. Lookups that need a
 * server return a Fail for an account whose server and group were neither passed in by a caller
 * nor found in accountsRepo.
 */
package com.dorledor.data.markets.repo

import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.api.MarketsApi
import com.dorledor.data.markets.model.FavoriteInstrumentListResponse
import com.dorledor.data.markets.model.FolderResponse
import com.dorledor.data.markets.model.InstrumentFolderId
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.markets.model.ModifyInstrumentInFavoriteRequest
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.network.map
import com.pellaza.archBase.network.onSuccess
import com.pellaza.repo.CachingRepo
import com.pellaza.repo.cache.InMemoryCache
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Instruments and folders of an account's server and group (v3/instruments, v1/instruments/by-folders),
 * and the account's favourites (v2/instruments/favorites), kept in memory per account.
 */
class MarketsRepo(
    private val api: MarketsApi,
    /** The user's accounts, for the server and group of an account that no caller has named yet. */
    private val accountsRepo: AccountsRepo? = null,
) : CachingRepo(InMemoryCache()) {

    data class InstrumentFavorite(
        val instrument: InstrumentResponse,
        val isFavorite: Boolean,
    )

    data class FavoriteStateChange(
        val symbol: String,
        val isFavorite: Boolean,
    )

    /**
     * Where an account's instruments come from; it is recorded from callers' arguments or taken
     * from accountsRepo.
     */
    private class AccountMarket(val serverId: Long, val accountGroup: String)

    private val markets = ConcurrentHashMap<Long, AccountMarket>()
    private val instruments = ConcurrentHashMap<Long, List<InstrumentResponse>>()
    private val folders = ConcurrentHashMap<Long, List<FolderResponse>>()
    private val favorites = ConcurrentHashMap<Long, Set<InstrumentSymbol>>()

    /**
     * With no collectors an emission is dropped; with collectors, up to 16 changes can wait for
     * slow ones, and beyond that tryEmit returns false and the change is not delivered.
     */
    private val mutableFavoriteStateChanges = MutableSharedFlow<FavoriteStateChange>(extraBufferCapacity = 16)
    val favoriteStateChanges: SharedFlow<FavoriteStateChange> = mutableFavoriteStateChanges.asSharedFlow()

    /**
     * The account's instruments, each with whether it is a favourite. Instruments and favourites
     * are fetched once per account and then served from memory.
     */
    suspend fun getInstrumentsAndFavorites(
        accountId: Long,
        serverId: Long,
        accountGroup: String,
    ): Result<List<InstrumentFavorite>> {
        /**
         * The given server and group replace any stored for the account, even when its instruments
         * are already cached.
         */
        markets[accountId] = AccountMarket(serverId, accountGroup)
        /**
         * Instruments load only when none are cached; on a failure the Fail is returned as it is,
         * and favourites are not fetched.
         */
        val loaded = instruments[accountId]
            ?: when (val result = loadInstruments(accountId)) {
                is Result.Success -> result.value
                is Result.Fail -> return result
            }
        val favoriteSymbols = favorites[accountId]
            ?: when (val result = updateAndGetFavorites(accountId)) {
                is Result.Success -> result.value.symbols.toSet()
                is Result.Fail -> return result
            }
        /**
         * Membership is by InstrumentSymbol, and order follows the instrument list: EURUSD with
         * favourites {EURUSD} gives isFavorite true.
         */
        return Result.Success(loaded.map { InstrumentFavorite(it, it.symbol in favoriteSymbols) })
    }

    /**
     * Fetches the instruments of the account's server and group anew.
     */
    suspend fun loadInstruments(accountId: Long): Result<List<InstrumentResponse>> {
        val market = market(accountId) ?: return Result.Fail(IllegalStateException("Unknown account $accountId"))
        return api.getInstruments(market.serverId, market.accountGroup, 0L).map { response ->
            response.instruments.also { instruments[accountId] = it }
        }
    }

    suspend fun getFolders(accountId: Long, serverId: Long? = null, accountGroup: String? = null): Result<List<FolderResponse>> {
        // A cached folder list wins, so serverId and accountGroup are ignored once folders are
        // stored.
        folders[accountId]?.let { return Result.Success(it) }
        // Both values must be given to record a market; one of them alone is ignored.
        if (serverId != null && accountGroup != null) markets[accountId] = AccountMarket(serverId, accountGroup)
        val market = market(accountId) ?: return Result.Fail(IllegalStateException("Unknown account $accountId"))
        return api.getInstrumentsByFolders(market.serverId, market.accountGroup, 0L).map { response ->
            response.folders.also { folders[accountId] = it }
        }
    }

    /**
     * The instruments of one folder in the folder's order; symbols the account has no instrument
     * for are skipped.
     */
    suspend fun getFolderInstruments(folderId: InstrumentFolderId, accountId: Long): Result<List<InstrumentFavorite>> {
        // An unknown folderId gives null here, and then an empty list below rather than a failure.
        val folder = when (val result = getFolders(accountId)) {
            is Result.Success -> result.value.firstOrNull { it.id == folderId }
            is Result.Fail -> return result
        }
        val market = markets.getValue(accountId)
        return getInstrumentsAndFavorites(accountId, market.serverId, market.accountGroup).map { all ->
            val bySymbol = all.associateBy { it.instrument.symbol }
            // Order follows the folder's symbols: a folder [GBPUSD, XAUUSD] on an account that has
            // only GBPUSD yields one item.
            folder?.symbols.orEmpty().mapNotNull { bySymbol[it] }
        }
    }

    suspend fun updateAndGetFavorites(accountId: Long): Result<FavoriteInstrumentListResponse> =
        api.getFavoriteInstruments(accountId).onSuccess {
            // The fetched set replaces the cached one outright, so changes made elsewhere on the
            // server show up here.
            favorites[accountId] = it.symbols.toSet()
        }

    fun getCachedFavorite(accountId: Long, symbol: String): InstrumentFavorite? {
        // Reads memory only; null when the account's instruments aren't loaded or don't include
        // the symbol.
        val instrument = instruments[accountId]?.firstOrNull { it.symbol.value == symbol } ?: return null
        return InstrumentFavorite(instrument, instrument.symbol in favorites[accountId].orEmpty())
    }

    /**
     * The cache and the change flow are touched only after the server call succeeds.
     */
    suspend fun addInstrumentToFavorites(accountId: Long, symbol: String): Result<Unit> =
        api.addInstrumentToFavorites(ModifyInstrumentInFavoriteRequest(InstrumentSymbol(symbol), accountId))
            .onSuccess { setFavorite(accountId, symbol, true) }

    suspend fun removeInstrumentFromFavorites(accountId: Long, symbol: String): Result<Unit> =
        api.removeInstrumentFromFavorites(accountId, symbol)
            .onSuccess { setFavorite(accountId, symbol, false) }

    /**
     * The nearest time after now at which a trading session of one of the account's instruments
     * opens or closes (when a trade mode may change), or null when none is known.
     */
    fun findNearestTimeToUpdateTradeMode(accountId: Long): Date? {
        // Session open and close dates are compared with this instant, so a time equal to now is
        // not counted.
        val now = System.currentTimeMillis()
        return instruments[accountId].orEmpty()
            .flatMap { it.tradingSessions }
            .flatMap { listOf(it.open.getDate(), it.close.getDate()) }
            .filter { it.time > now }
            .minByOrNull { it.time }
    }

    /**
     * Falls back to the accounts list that accountsRepo holds and remembers what it finds there;
     * null when neither source has the account.
     */
    private fun market(accountId: Long) = markets[accountId]
        ?: accountsRepo?.accountsResponseState?.value?.items?.firstOrNull { it.id == accountId }
            ?.let { AccountMarket(it.serverId, it.groupName).also { market -> markets[accountId] = market } }

    private fun setFavorite(accountId: Long, symbol: String, isFavorite: Boolean) {
        // compute makes reading and writing the account's set one atomic step on the map, so two
        // concurrent toggles don't lose each other's change. Adding when no set exists starts a
        // set with just that symbol.
        favorites.compute(accountId) { _, current ->
            if (isFavorite) current.orEmpty() + InstrumentSymbol(symbol) else current.orEmpty() - InstrumentSymbol(symbol)
        }
        mutableFavoriteStateChanges.tryEmit(FavoriteStateChange(symbol, isFavorite))
    }
}
