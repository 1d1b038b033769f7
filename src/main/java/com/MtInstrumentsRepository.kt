/*
 * Loads the instrument list and trading sessions for an account, placing each result in withCache
 * under a key built from account fields over an incremental server fetch backed by a file cache.
 * Each fetch sends the stored updatedAt stamp, or 0 when the cache file is missing. An empty reply
 * carrying that same stamp counts as unchanged, and the saved file is read instead. Any other
 * reply is written to the file and its stamp is stored. Outcomes go into the caller's map and into
 * analytics transactions and performance spans, and invalidate drops in-memory entries.
 */
package com

import kotlinx.coroutines.coroutineScope

class MtInstrumentsRepository(
    store: PreferenceStore,
    serviceLocator: ServiceLocator,
    val scope: GrpcServiceRegistry,
    val fileCache: FileStorage,
    val authSession: AuthTokenManager,
    val configProvider: ConfigProvider
) : BaseRepository(cache = MemoryCache()), Repository {
    /**
     * Stores the per-file updatedAt stamps; a stamp is only used when its matching cache file
     * exists, so the two must stay in step.
     */
    val prefs = PreferenceStore2(store, "mt_instruments_repo_")

    val instrumentsApi = serviceLocator[InstrumentsApi::class]

    /**
     * The same format encodes the files on write and decodes them on read, so a change here makes
     * older files fail to decode.
     */
    val jsonFormat = JsonFormat(InstrumentsService::class)

    // Session entries keyed by their own key, mapped to their values
    private fun TradingSessionsList.toMap() =
        items.associateBy { it.key }.mapValues { it.value.value }

    /**
     * The sessions result is discarded; the caller only gets the status written into map and an
     * in-memory entry under the sessions key.
     */
    override suspend fun getTradingSessions(account: Account, map: LinkedHashMap<String, String>) {
        fetchTradingSessions(account, map)
    }

    override suspend fun getInstrumentsAndFavorites(
        account: Account,
        map: LinkedHashMap<String, String>,
    ): Result<InstrumentsList> {
        // This outer key includes accountId, while the inner fetchInstruments key does not, so
        // both entries exist; invalidate removes only the inner one by name.
        val key = "getInstrumentsAndFavoritesMt-${account.accountId}-${account.login}-${account.group}"
        return withCache(key) {
            coroutineScope {
                fetchInstruments(account, map)
            }
        }
    }

    override suspend fun getInstrumentInfo(
        account: Account,
        symbol: String,
    ): Result<Symbol> {
        // Entries differ by login, symbol and group only, with no accountId or serverId.
        val key = "getInstrumentInfoMt-${account.login}-${symbol.toKeyPart()}-${account.group}"
        return withCache(key) {
            instrumentsApi
                .fetchInstrumentInfo(account.login, symbol, account.group)
                .map {
                    // Copies the nine result components positionally, so their order must match
                    // the Symbol constructor parameters.
                    Symbol(
                        it.component1(),
                        it.component2(),
                        it.component3(),
                        it.component4(),
                        it.component5(),
                        it.component6(),
                        it.component7(),
                        it.component8(),
                        it.component9()
                    )
                }
        }
    }

    override fun formatMtKey(login: Long) = "mt-$login"

    /**
     * Runs the same fetch as getInstrumentsAndFavorites but discards the result and skips the
     * outer keyed entry.
     */
    override suspend fun getInstruments(account: Account, map: LinkedHashMap<String, String>) {
        fetchInstruments(account, map)
    }

    /**
     * With an account, the instruments entry is removed and the method returns only if a sessions
     * entry was also removed; if the account's sessions were never cached, or account is null, the
     * whole cache is cleared.
     */
    override fun invalidate(account: Account?) {
        if (account != null) {
            cache.remove("getInstrumentsMt-${account.login}-${account.group}")
            if (cache.remove("getTradingSessions-${account.login}-${account.group}") != null) {
                return
            }
        }
        cache.clear()
    }

    private suspend fun fetchInstruments(
        account: Account,
        map: MutableMap<String, String>,
    ): Result<InstrumentsList> {
        // Key uses login and group, while the file names below use serverId and accountGroup.
        val key = "getInstrumentsMt-${account.login}-${account.group}"
        return withCache(key) {
            val perf = Performance.startSpan("getInstruments")
            val serverId = account.serverId
            val accountGroup = account.accountGroup
            val cacheFile = "instruments-cache-$serverId-$accountGroup"
            val keyOfUpdatedAt = "instruments-updated-at-$serverId-$accountGroup"
            // If the file is gone the stamp is ignored and 0 is sent, forcing a full list even
            // when prefs still hold an old stamp.
            val updatedAt = if (fileCache.exists2(cacheFile)) {
                prefs.getLong(keyOfUpdatedAt)
            } else {
                0L
            }

            val req = Analytics.startTransaction("instrumentList", "app.transaction")
            req["serverId"] = serverId.toString()
            req["accountGroup"] = accountGroup
            req["updatedAt"] = updatedAt.toString()
            // Recorded as true when hasFreshToken returns false.
            req["tokenRefreshed"] = (!authSession.hasFreshToken()).toString()
            val service = scope.create(InstrumentsService::class, TransactionInterceptor(req))
            val instruments = ApiCall.execute {
                service.fetch(
                    serverId = serverId,
                    accountGroup = accountGroup,
                    updatedAt = updatedAt
                )
            }.onSuccess {
                req["withCache"] = (it.items.isEmpty() && it.updatedAt == updatedAt).toString()
                req.finish()
            }.onFailure {
                req.finish(ErrorCode.INTERNAL_ERROR)
            }

            // A failed call leaves the file and stamp untouched and returns the error after
            // marking "fail".
            val error = instruments.exceptionOrNull()
            if (error != null) {
                map["instruments"] = "fail"
                perf.finish(ErrorCode.INTERNAL_ERROR)
                return@withCache Result.failure(error)
            }

            val instrumentsList = instruments.getOrThrow()

            // Example: stored stamp 500 and a reply with no items and updatedAt 500 reads the
            // file; a reply with items, or with updatedAt 600, is written instead.
            val result = if (instrumentsList.items.isEmpty() && instrumentsList.updatedAt == updatedAt) {
                map["instruments"] = "cache"

                val readCache = Performance.startChildSpan("readCache", "getInstruments")
                // This runCatching is the branch's result; if reading or decoding throws, the
                // stamp is removed so the next call sends 0 and gets a full list, and the failure
                // is returned.
                runCatching {
                    jsonFormat.decode(
                        InstrumentsList.serializer(),
                        fileCache.readText(cacheFile).encodeToByteArray()
                    )
                }.onFailure {
                    prefs.remove(keyOfUpdatedAt)
                    readCache.finish(ErrorCode.INTERNAL_ERROR)
                }.onSuccess {
                    readCache.finish()
                }
            } else {
                // "noCache" means no usable stamp was sent: first fetch, missing file or a removed
                // stamp.
                map["instruments"] = if (updatedAt == 0L) "noCache" else "cacheOverwritten"

                val writeCache = Performance.startChildSpan("writeCache", "getInstruments")
                // The file is written before the stamp, so a stamp is stored only after its file;
                // if writing throws, the fetched list is lost and the failure is returned.
                runCatching {
                    fileCache.openOutput(cacheFile).use {
                        it.write(jsonFormat.encode(InstrumentsList.serializer(), instrumentsList))
                    }
                    prefs.putLong(keyOfUpdatedAt, instrumentsList.updatedAt)
                    instrumentsList
                }.onFailure {
                    writeCache.finish(ErrorCode.INTERNAL_ERROR)
                }.onSuccess {
                    writeCache.finish()
                }
            }

            perf.finish()

            result
        }
    }

    private suspend fun fetchTradingSessions(
        account: Account,
        map: MutableMap<String, String>,
    ): Result<Map<String, Any?>> {
        // Same key that invalidate removes for sessions.
        val key = "getTradingSessions-${account.login}-${account.group}"
        return withCache(key) {
            val perf = Performance.startSpan("getTradingSessions")
            val serverId = account.serverId
            val accountGroup = account.accountGroup
            val cacheFile = "sessions-$serverId-$accountGroup"
            val keyOfUpdatedAt = "sessions-updated-at-$serverId-$accountGroup"
            val updatedAt = if (fileCache.exists2(cacheFile)) {
                prefs.getLong(keyOfUpdatedAt)
            } else {
                0L
            }

            val req = Analytics.startTransaction("tradingSession", "app.transaction")
            req["serverId"] = serverId.toString()
            req["accountGroup"] = accountGroup
            req["updatedAt"] = updatedAt.toString()
            req["tokenRefreshed"] = (!authSession.hasFreshToken()).toString()

            val service = scope.create(InstrumentsService::class, TransactionInterceptor(req))
            val sessions = ApiCall.execute {
                service.fetchSessions(
                    serverId = serverId,
                    accountGroup = accountGroup,
                    updatedAt = updatedAt
                )
            }.onSuccess {
                req["withCache"] = (it.items.isEmpty() && it.updatedAt == updatedAt).toString()
                req.finish()
            }.onFailure {
                req.finish(ErrorCode.INTERNAL_ERROR)
            }

            val error = sessions.exceptionOrNull()
            if (error != null) {
                map["sessions"] = "fail"
                perf.finish(ErrorCode.INTERNAL_ERROR)
                return@withCache Result.failure(error)
            }

            var sessionsList = sessions.getOrThrow()

            // Same unchanged rule as for instruments: no items and an echoed stamp.
            if (sessionsList.items.isEmpty() && sessionsList.updatedAt == updatedAt) {
                map["sessions"] = "cache"

                val readCache = Performance.startChildSpan("readCache", "getTradingSessions")
                val cached = runCatching {
                    jsonFormat.decode(
                        TradingSessionsList.serializer(),
                        fileCache.readText(cacheFile).encodeToByteArray()
                    )
                }
                // A failed read removes the stamp and returns the error, so the next call sends 0
                // and fetches every session.
                val readError = cached.exceptionOrNull()
                if (readError != null) {
                    prefs.remove(keyOfUpdatedAt)
                    readCache.finish(ErrorCode.INTERNAL_ERROR)
                    perf.finish()
                    return@withCache Result.failure(readError)
                }
                // sessionsList is reassigned so both branches reach the same map conversion below.
                sessionsList = cached.getOrThrow()
                readCache.finish()
            } else {
                map["sessions"] = if (updatedAt == 0L) "noCache" else "cacheOverwritten"

                val writeCache = Performance.startChildSpan("writeCache", "getTradingSessions")
                // Unlike the instruments path, a write failure only marks the span; the fresh
                // sessions are still returned, and the old stamp remains if the write threw.
                runCatching {
                    fileCache.openOutput(cacheFile).use {
                        it.write(jsonFormat.encode(TradingSessionsList.serializer(), sessionsList))
                    }
                    prefs.putLong(keyOfUpdatedAt, sessionsList.updatedAt)
                }.onSuccess {
                    writeCache.finish()
                }.onFailure {
                    writeCache.finish(ErrorCode.INTERNAL_ERROR)
                }
            }

            // Duplicate keys keep the last item, so items (a,1) and (a,2) give {a=2}.
            val sessionsMap = sessionsList.toMap()
            perf.finish()
            Result.success(sessionsMap)
        }
    }

    @Keep2
    class RepositoryFactory(
        val sessionProvider: Supplier<AuthTokenManager>,
        val preferencesProvider: ProviderSupplier<PreferenceStore>,
        val authProvider: ProviderSupplier<ServiceLocator>,
        val scopeProvider: ProviderSupplier<GrpcServiceRegistry>,
        val fileCacheProvider: ProviderSupplier<FileStorage>,
        val configProvider: ProviderSupplier<ConfigProvider>
    ) : Provider<MtInstrumentsRepository> {
        /**
         * Builds a new repository on each call; the suppliers are passed in constructor order, not
         * field order, so preferencesProvider feeds store and authProvider feeds serviceLocator.
         */
        override fun invoke(): MtInstrumentsRepository {
            return MtInstrumentsRepository(
                preferencesProvider(),
                authProvider(),
                scopeProvider(),
                fileCacheProvider(),
                sessionProvider(),
                configProvider()
            )
        }
    }
}
