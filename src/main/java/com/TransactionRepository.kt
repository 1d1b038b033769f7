/*
 * Keeps an in-memory cache of purse lists and transaction pages keyed by account id, in front of a
 * purse API and an API client. Reads check the cache, then take a per-key mutex and check again
 * before calling the network, so a caller that waited on the lock reuses what the first caller
 * stored. Edits to the purse list take the same per-key mutex. Transaction sync saves each fetched
 * item through the purse API and reports whether anything changed, and the nested provider builds
 * a fresh repository on each call.
 */
package com

import com.CacheStore.Cache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class TransactionRepository(
    registry: ServiceRegistry,
    private val session: AuthTokenManager,
    private val clock: EncoderUtils
) {
    /**
     * The cast throws ClassCastException if the registry returns an object of another type.
     */
    private val purseApi: PurseApi = registry.resolve(PurseApi::class) as PurseApi
    private val apiClient: ApiClient = registry.resolve(ApiClient::class) as ApiClient
    private val cache = Cache(MemoryCache())
    private val updates = MutableSharedFlow<EventResult>()
    val updatesFlow: SharedFlow<EventResult> = updates.asSharedFlow()

    suspend fun fetchPurse(id: Long) = purseApi.fetchPurse(id)
    suspend fun fetchPurseRange(id: Long, range: Long) = purseApi.fetchPurseRange(id, range)
    suspend fun fetchSummary(id: Long) = purseApi.fetchSummary(id)

    suspend fun fetchPurses(update: Boolean): Result<List<CachedList.Entry>> {
        val cacheKey = "purses-${SessionIds.accountId(session)}"
        if (!update)
            // Fast path without the lock; with update set, the cache is skipped and the network is
            // always called.
            Cache.cached<CachedList>(cache.store, cacheKey)?.let { return it.map { list -> list.items } }
        val mutex = cache.mutexFor(cacheKey)
        mutex.lock()
        val result = try {
            (if (update) null else Cache.cached<CachedList>(cache.store, cacheKey))
                ?: apiClient.getPurses().onSuccess { cache.store[cacheKey] = it }
        } finally {
            // Runs in finally, so the lock is released even if getPurses throws.
            mutex.unlock(null)
        }
        return result.map { it.items }
    }

    suspend fun syncPurses() = apiClient.getPurseSummary("v7")

    suspend fun fetchTransaction(purseId: Long, transactionId: Long): Result<FundsTransaction> {
        // Scans every cached page of this account for any page and version, because the `\d*`
        // parts also match empty segments.
        cache.store.snapshot().asSequence()
            .filter { (key, _) -> Regex("transactions-${SessionIds.accountId(session)}-\\d*-\\d*").matches(key) }
            .map { (_, value) -> value as TransactionPage }
            .flatMap { it.items }
            .find { it.purseId == purseId && it.transactionId == transactionId }
            ?.let { return Result.success(it) }
        // Network result here is returned without being cached.
        return apiClient.getTransaction(transactionId, purseId, "v7")
    }

    suspend fun fetchTransactions(version: Int, page: Long): Result<TransactionPage> {
        // Account 42, page 3, version 1 gives the key "transactions-42-3-1".
        val key = buildTransactionKey(SessionIds.accountId(session), page, version)
        Cache.cached<TransactionPage>(cache.store, key)?.let { return it }
        val mutex = cache.mutexFor(key)
        mutex.lock()
        try {
            Cache.cached<TransactionPage>(cache.store, key)?.let { return it }
            val fresh = apiClient.getTransactions("v7", page, version, "createdAt")
            fresh.onSuccess { cache.store[key] = it }
            return fresh
        } finally {
            mutex.unlock(null)
        }
    }

    suspend fun updateEntries(key: String, update: (CachedList.Entry) -> CachedList.Entry?) {
        val cacheKey = "purses-${SessionIds.accountId(session)}"
        val mutex = cache.mutexFor(cacheKey)
        mutex.lock()
        try {
            // Returns without change when no purse list is cached. A null from update drops that
            // entry.
            val current = (cache.store[cacheKey] ?: return) as CachedList
            // Skips writing a copied list when no entry has the key.
            if (current.items.any { it.key == key })
                cache.store[cacheKey] = CachedList(current.items.mapNotNull { if (it.key == key) update(it) else it })
        } finally {
            mutex.unlock(null)
        }
    }

    suspend fun syncTransactions(page: Long): Result<Boolean> {
        // Always requests version 1 ordered by updatedAt; a failure is returned before anything is
        // saved.
        val fetched = apiClient.getTransactions("v7", page, 1, "updatedAt").getOrElse { return Result.failure(it) }
        var changed = false
        // Computed at most once, and only if some item reaches branch 1.
        val latestKnown by lazy(LazyThreadSafetyMode.NONE) { purseApi.latestTransaction(fetched) }
        for (item in fetched.items) {
            val result = withContext(Dispatchers.IO) { purseApi.saveTransaction(item) }
            // outcome of storing the transaction, by its ordinal
            when (result.ordinal) {
                0 -> changed = true
                1 -> {
                    val latest = latestKnown
                    // Applied only when nothing newer is known: with the latest at 100, an item at
                    // 120 is applied and one at 90 is not.
                    if (latest == null || item.updatedAt.timestamp() > latest.updatedAt.timestamp()) {
                        val accountId = SessionIds.accountId(session)
                        withContext(Dispatchers.IO) { purseApi.applyTransaction(accountId, item) }
                        changed = true
                    }
                }
                2 -> {}
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return Result.success(changed)
    }

    companion object {
        /**
         * A null limit puts a literal `\d*` in the key, so (42, 3, null) yields
         * "transactions-42-3-\d*", a pattern for any limit.
         */
        fun buildTransactionKey(purseId: Long?, page: Long?, limit: Int?) =
            "transactions-$purseId-$page-${limit?.toString() ?: "\\d*"}"
    }

    class PurseRepositoryProvider(
        private val contextProvider: Provider<ServiceRegistry>,
        private val sessionProvider: Provider<AuthTokenManager>,
        private val clockProvider: Provider<EncoderUtils>
    ) : Provider<TransactionRepository> {
        /**
         * Each call resolves all three providers again, so every repository gets its own cache and
         * locks.
         */
        override fun invoke(): TransactionRepository {
            val registry = contextProvider.invoke()
            val session = sessionProvider.invoke()
            val clock = clockProvider.invoke()
            return TransactionRepository(registry, session, clock)
        }
    }
}
