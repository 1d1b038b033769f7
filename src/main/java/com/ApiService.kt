/*
 * Serves per-account folder lists and cached instrument results, picking a data source for each
 * account from its plan's mode. getFolders layers three caches: an in-memory map guarded by a
 * per-key lock, a JSON file on disk, and a stored timestamp that is sent to the server so it can
 * answer with only changes. The other lookups read per-instrument results from entryCache without
 * going to the network. After a successful server call, the update, refresh and invalidate methods
 * mark the affected symbols in entryCache. The update and refresh methods also emit a CacheUpdate
 * on eventFlow.
 */
package com

import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer

class ApiService(
    prefs: PreferenceStore,
    networkProvider: NetworkProvider,
    private val cacheStore: FileStorage,
    private val jsonCodec: JsonParser,
    private val entryCache: CacheMap,
    private val dataSources: Map<Repository.Kind, Repository>,
    authRepo: AuthRepositoryType
) : BaseRepository(MemoryCache()), CacheOwner {
    private val api = networkProvider.serviceOf(FavoritesApi::class)

    /**
     * A missing plan or plan info counts as MT, the same as Crypto and Arbitrage; only DX maps to
     * the DX source.
     */
    private fun sourceFor(account: Account): Repository.Kind = when (account.plan?.info()?.mode) {
        null, Mode.Crypto, Mode.Arbitrage -> Repository.Kind.MT
        Mode.DX -> Repository.Kind.DX
    }

    suspend fun fetchFromSource(account: Account, symbol: String): Result<Any?> {
        val source = sourceFor(account)
        // dataSources must hold an entry for every kind sourceFor can return, or the `!!` throws
        // NullPointerException; the same holds for every lookup below.
        return dataSources[source]!!.fetch(account, symbol)
    }

    private val keyValueStore = PreferenceStore2(prefs, "markets_repo_")

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector has
     * taken the value, and an update emitted while nobody collects is lost.
     */
    private val events = MutableSharedFlow<CacheUpdate>()
    val eventFlow: SharedFlow<CacheUpdate> = events.asSharedFlow()

    /**
     * The same map instance is handed to every loadInstruments call for the lifetime of this
     * service.
     */
    private val pendingKeys = mutableMapOf<String, Any>()

    init {
        // Registers the instance while it is still being constructed, before any request has run.
        authRepo.register(this)
    }

    override fun clear() {
        // Only memory and the data sources are reset; the folder files and their stored timestamps
        // survive, so the next getFolders can still send an old timestamp.
        memoryCache.clear()
        dataSources.forEach { it.value.reset(null) }
    }

    override val isEmpty: Boolean
        get() = memoryCache.all().isEmpty()

    suspend fun getFolders(account: Account): Result<List<FoldersSourcesResult>> {
        // For serverId 3 and login 42 this gives file "folders-3-42", memory key "getFolders-3-42"
        // and timestamp key "folders-updated-at-3-42".
        val filename = "folders-${account.serverId}-${account.login}"
        val key = "getFolders-${account.serverId}-${account.login}"

        // The in-memory entry is checked again once the lock is held.
        val result = BaseRepository.RequestCache.getCachedValue<List<FoldersSourcesResult>>(cache.map, key)
            ?: cache.lock(key).withLock {
                BaseRepository.RequestCache.getCachedValue<List<FoldersSourcesResult>>(cache.map, key) ?: run {
                    val prefsKey = "folders-updated-at-${account.serverId}-${account.login}"
                    // Without the file the stored timestamp is not used and 0 is sent, so the
                    // request can never rely on data that is not on disk.
                    val from = if (cacheStore.exists(filename)) keyValueStore.getLong(prefsKey, 0) else 0L
                    // Folders whose symbols are null or empty are dropped unless the folder is
                    // named DEFAULT.
                    api.getFolders(account.serverId, from, account.login).map { response ->
                        val folders = response.folders.filterNot { folder -> folder.symbols.isNullOrEmpty() && folder.name != FolderNames.DEFAULT }
                        // An empty response with an unchanged timestamp means the stored copy is still current.
                        val stored = if (folders.isEmpty() && response.updatedAt == from) {
                            readCachedFolders(filename).ifEmpty {
                                keyValueStore.remove(prefsKey, false)
                                // This return leaves getFolders itself, and withLock still
                                // releases the lock. It skips both the memory write and the file
                                // fallback below. The timestamp has just been removed, so the next
                                // call sends 0.
                                return Result.failure(Throwable("Couldn't deserialize folders"))
                            }
                        } else {
                            // A changed timestamp always rewrites the file and timestamp, even
                            // when the filtered list is empty. Returning null then selects the
                            // fresh list.
                            cacheStore.writeText(
                                filename, jsonCodec.encode(
                                    ListSerializer(FoldersSourcesResult.serializer()), folders
                                )
                            )
                            keyValueStore.put(prefsKey, response.updatedAt, false)
                            null
                        }
                        stored ?: folders
                    }.onSuccess { cache.map[key] = it }
                }
            }

        // Only failures are not put in the memory map, so a later call retries the network.
        if (result.exceptionOrNull() != null && cacheStore.exists(filename)) {
            // The stored copy is returned when it can be read; otherwise the failure is returned.
            readCachedFolders(filename).takeIf { it.isNotEmpty() }?.let { return Result.success(it) }
        }
        return result
    }

    /**
     * Decode errors are logged and turn into an empty list, which the callers treat as "no usable
     * copy". kotlinx serialization errors extend IllegalArgumentException, so they are caught
     * here.
     */
    private fun readCachedFolders(filename: String): List<FoldersSourcesResult> =
        measureTime(
            "getFromCacheListOf", filename
        ) {
            cacheStore.readText(filename).let { s ->
                measureTime("decodeFromString", filename) {
                    try {
                        jsonCodec.decode(
                            ListSerializer(FoldersSourcesResult.serializer()), s
                        )
                    } catch (e: IllegalArgumentException) {
                        Logger.error(TAG, e) { "Couldn't decode $filename: ${e.message}" }
                        emptyList()
                    }
                }
            }
        }

    /**
     * Looks the symbol up without loading anything and returns null when it is not cached yet.
     */
    fun getCachedFolder(account: Account, symbol: String): DxFavoritesResult? {
        val source = sourceFor(account)
        val repo = dataSources[source]!!
        val cacheKey = repo.cacheKey(account.id)
        return entryCache.entry(cacheKey)
            .values[InstrumentKey(symbol)] as DxFavoritesResult?
    }

    suspend fun getFolderMap(account: Account): Map<InstrumentKey, Instrument> {
        // If two instruments share a symbol, associateBy keeps the last one.
        return getFolderIds(account).associateBy { InstrumentKey(it.symbol) }
    }

    /**
     * A failure from loadInstruments passes through unchanged. Instruments with no entry in
     * entryCache are logged and dropped, so the list can be shorter than the instrument list.
     */
    suspend fun getCachedFolders(account: Account): Result<List<DxFavoritesResult>> {
        val source = sourceFor(account)
        val repo = dataSources[source]!!
        val instruments = repo.loadInstruments(account, pendingKeys)
        val cacheKey = repo.cacheKey(account.id)
        val cache = entryCache.entry(cacheKey)
        val values = cache.values
        return measureTime("getFromCache", null) {
            instruments.map { list ->
                list.mapNotNull {
                    val m = values[InstrumentKey(it.symbol)] as DxFavoritesResult?
                    if (m == null) {
                        Logger.i { "Expected ${it.symbol}, but it was missing in ${values.keys}" }
                    }
                    m
                }
            }
        }
    }

    suspend fun getFolderIds(account: Account): List<Instrument> =
        getCachedFolders(account).getOrNull().orEmpty().map { it.instrument }

    /**
     * Despite its name, `now` holds the cached expiry, and a missing expiry counts as 0, which
     * forces a recompute. The value is recomputed only once it has passed. For example, with a
     * cached 10:00 at 10:05 and dates 09:00, 10:30 and 11:00, the result is 10:30; it is null when
     * no date lies ahead.
     */
    fun getNextExpiry(account: Account): Date? {
        val source = sourceFor(account)
        val repo = dataSources[source]!!
        val cacheKey = repo.cacheKey(account.id)
        val cache = entryCache.entry(cacheKey)
        val now = cache.expiresAt?.time ?: 0L
        val n = System.currentTimeMillis()
        if (now < n) {
            val date = Date()
            cache.expiresAt = entryCache.entry(cacheKey)
                .values.values.asSequence()
                .flatMap { result -> result.expiryDates.filter { it.after(date) } }
                .minOrNull()
        }
        return cache.expiresAt
    }

    suspend fun updateFolders(account: Account, symbol: String): Result<Unit> {
        val accountId = account.id
        // The cache is changed and the event emitted only after the server call succeeds; the
        // false flag separates this path from refreshFolders.
        return api.updateFolders(accountId, symbol).onSuccess {
            val source = sourceFor(account)
            val repo = dataSources[source]!!
            entryCache.update(repo.cacheKey(accountId), symbol, false)
            events.emit(CacheUpdate(symbol, false))
        }
    }

    suspend fun refreshFolders(account: Account, symbol: String): Result<Unit> {
        val accountId = account.id
        // This mirrors updateFolders, but it marks the symbol and the event with true.
        return api.refresh(RefreshFoldersRequest(symbol = symbol, accountId = accountId)).onSuccess {
            val source = sourceFor(account)
            val repo = dataSources[source]!!
            entryCache.update(repo.cacheKey(accountId), symbol, true)
            events.emit(CacheUpdate(symbol, true))
        }
    }

    suspend fun invalidateFolders(account: Account): Result<FolderInvalidation> {
        val accountId = account.id
        // Every returned key is marked with true, but unlike the other two calls no CacheUpdate is
        // emitted.
        return api.invalidate(accountId).onSuccess {
            val source = sourceFor(account)
            val repo = dataSources[source]!!
            it.instrumentKeys.forEach { sym ->
                entryCache.update(repo.cacheKey(accountId), sym.symbol, true)
            }
        }
    }

    companion object {
        private const val TAG = "MarketsRepo"
    }

    @ProviderFactory
    class Factory(
        private val contextProvider: Provider<PreferenceStore>,
        private val networkProvider: Provider<NetworkProvider>,
        private val cacheProvider: Provider<FileStorage>,
        private val jsonProvider: Provider<JsonParser>,
        private val entryCacheProvider: ProviderSupplier<CacheMap>,
        private val factoryProvider: com.Factory<Map<Repository.Kind, Repository>>,
        private val scopeProvider: Provider<AuthRepositoryType>
    ) : Provider<ApiService> {

        /**
         * Each call resolves every dependency again and builds a new service, which registers
         * itself with the auth repository once more.
         */
        override fun invoke(): ApiService {
            val prefs = contextProvider.invoke()
            val network = networkProvider.invoke()
            val cache = cacheProvider.invoke()
            val json = jsonProvider.invoke()
            val cacheStats = entryCacheProvider.value
            val sources = factoryProvider.invoke()
            val scope = scopeProvider.invoke()

            return ApiService(
                prefs = prefs,
                networkProvider = network,
                cacheStore = cache,
                jsonCodec = json,
                entryCache = cacheStats,
                dataSources = sources,
                authRepo = scope
            )
        }

    }

    /**
     * fresh is true when the update came from refreshFolders and false when it came from
     * updateFolders.
     */
    class CacheUpdate(val key: String, val fresh: Boolean)
}
